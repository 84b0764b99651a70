package com.bratelio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.resp.BaseResp;

/**
 * Asks a user who logged in through QQ or Sina to bind a mobile number. The result is OK only when
 * the SMS step succeeds.
 */
public class LoginSuccessAndBindActivity extends BaseActivity {
	EditText numEdit;
	Button nextButton;
	private TextView cancelView;

	String mobileNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_login_success_and_bind);

		initViews();
		bindListeners();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public boolean handleResult(BaseResp resp) {

		return false;
	}

	@Override
	public void initViews() {
		super.initViews();

		cancelView = (TextView) findViewById(R.id.textViewCancel);
		numEdit = (EditText) findViewById(R.id.edittextNum);
		nextButton = (Button) findViewById(R.id.buttonNext);

		// Disabled until the text watcher accepts the input.
		nextButton.setEnabled(false);

	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		BindTextWatcher bindTextWatcher = new BindTextWatcher(this);
		numEdit.addTextChangedListener(bindTextWatcher);

		BindNextClickListener bindNextClickListener = new BindNextClickListener(
				this);
		nextButton.setOnClickListener(bindNextClickListener);

		BindCancelClickListener bindCancelClickListener = new BindCancelClickListener(
				this);
		cancelView.setOnClickListener(bindCancelClickListener);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every non-OK result becomes RESULT_CANCELED. LoginActivity treats that as "continue
		// without binding".
		if (requestCode == REQUEST_LOGIN_BIND_SMS) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}

		}
	}
}
