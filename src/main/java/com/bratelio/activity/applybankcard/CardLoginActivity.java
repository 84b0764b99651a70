/*
 * Sits between a card screen and the login screen, where the user either starts a login or
 * declines. A successful login, reported back under REQUEST_LOGIN, is passed on as RESULT_OK and
 * this screen closes; declining returns RESULT_CANCELED.
 */
package com.bratelio.activity.applybankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;

public class CardLoginActivity extends BaseActivity {

	private Button loginButton;
	private TextView notLoginView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_card_login);
		initViews();
		initListeners();
	}

	@Override
	public void initViews() {
		super.initViews();
		loginButton = (Button) findViewById(R.id.buttonLogin);
		notLoginView = (TextView) findViewById(R.id.textViewNotLogin);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		loginButton.setOnClickListener(new LoginClickListener(this));
		notLoginView.setOnClickListener(new NotLoginClickListener(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a login the user backed out of, leaves this screen open, so
		// they can try again or decline.
		if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** Logging in opens the login screen; its answer comes back as REQUEST_LOGIN. */
	static class LoginClickListener implements View.OnClickListener {
		final CardLoginActivity activity;

		LoginClickListener(CardLoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startLogin();
		}
	}

	/** Not logging in goes back without it. */
	static class NotLoginClickListener implements View.OnClickListener {
		final CardLoginActivity activity;

		NotLoginClickListener(CardLoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// BankListActivity acts only on RESULT_OK, so RESULT_CANCELED leaves it without a
			// follow-up.
			activity.setResult(RESULT_CANCELED);
			activity.finish();
		}
	}
}
