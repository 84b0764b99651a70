/*
 * Shown by LoginActivity to a QQ or Sina user the server does not know yet, offering to bind a
 * mobile number. Next, enabled for an 11-character entry, opens SMSActivity in its SSO-bind mode,
 * and the cancel text skips binding. The SMS and cancel paths both set a result before finishing.
 * RESULT_OK is returned only when the SMS step succeeded, and RESULT_CANCELED otherwise.
 * LoginActivity reads that result to choose between a completed login and registering the user
 * without a number.
 */
package com.bratelio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.resp.BaseResp;

public class LoginSuccessAndBindActivity extends BaseActivity {
	EditText numEdit;
	Button nextButton;
	private TextView cancelView;

	/**
	 * Trimmed entry kept by BindTextWatcher. It is set by the time Next can be pressed, because
	 * Next stays disabled until the watcher has run.
	 */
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

		// Disabled until BindTextWatcher sees 11 characters.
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

		// Any non-OK result from the SMS step, including backing out, closes this screen as
		// cancelled, so LoginActivity falls back to setUserInfo.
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

	/** Next is enabled for an 11-digit number. */
	static class BindTextWatcher implements TextWatcher {
		private final LoginSuccessAndBindActivity activity;

		BindTextWatcher(LoginSuccessAndBindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.mobileNum = s.toString().trim();
			// Only the length is checked, not whether the characters are digits.
			activity.nextButton.setEnabled(activity.mobileNum.length() == 11);
		}
	}

	/** The SMS step binds the number to the QQ/Sina user. */
	static class BindNextClickListener implements View.OnClickListener {
		private final LoginSuccessAndBindActivity activity;

		BindNextClickListener(LoginSuccessAndBindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, SMSActivity.class);
			intent.putExtra("num", activity.mobileNum);
			// In this mode SMSActivity sends the platform type and user id with the code request,
			// then calls setUserInfo with isBind "1".
			intent.putExtra("type", SMS_TYPE_SSO_BIND);
			activity.startActivityForResult(intent, REQUEST_LOGIN_BIND_SMS);
		}
	}

	/** No number: the caller goes on without one. */
	static class BindCancelClickListener implements View.OnClickListener {
		private final LoginSuccessAndBindActivity activity;

		BindCancelClickListener(LoginSuccessAndBindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// RESULT_CANCELED makes LoginActivity register the user without a number.
			activity.setResult(RESULT_CANCELED);
			activity.finish();
		}
	}
}
