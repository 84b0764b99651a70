/*
 * Small chooser that tells the caller, through the "process" extra, whether the user picked
 * favourites ("collection") or bank cards ("set_banks"); a tap on the surrounding area closes it
 * with no result set.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratelio.R;
import com.bratelio.bean.resp.BaseResp;

public class SelectProcessActivity extends BaseActivity {

	private View contextView;
	private View favView;
	private View bankcardsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_process_select);

		initViews();
		bindListeners();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void onMessage(int what, Object... obj) {
	}

	@Override
	public void initViews() {
		contextView = findViewById(R.id.layoutContext);
		favView = findViewById(R.id.layoutMyFav);
		bankcardsView = findViewById(R.id.layoutMyBankcards);
	}

	@Override
	public void bindListeners() {
		contextView.setOnClickListener(this);
		favView.setOnClickListener(this);
		bankcardsView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The background closes the chooser without a result, so the caller sees RESULT_CANCELED.
		if (v == contextView) {
			finish();
		} else if (v == favView) {
			// Each choice sets RESULT_OK with its process name before finishing.
			Intent data = new Intent();
			data.putExtra("process", "collection");
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if (v == bankcardsView) {
			Intent data = new Intent();
			data.putExtra("process", "set_banks");
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

}
