/*
 * Inflates the bank-card binding layout and looks up its card-number field and next button. Every
 * action callback is empty, so nothing yet reacts to input or clicks.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratelio.R;
import com.bratelio.fragment.BaseFragment;

public class BindBankCardActivity extends BaseActivity{

	private EditText editBanNumber;
	private Button btnNext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bank_card_main);
	}
	@Override
	public void findViews() {
		editBanNumber = (EditText) findViewById(R.id.bind_bank_edit_banknumber);
		btnNext = (Button) findViewById(R.id.bind_bank_btn_next);
	}

	@Override
	public void addAction() {
		
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {

	}
	@Override
	public void onClick(View v) {

	}
}
