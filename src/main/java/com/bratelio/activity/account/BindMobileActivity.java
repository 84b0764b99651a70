/*
 * Lets the user bind a mobile number to the stored account, or replace the one already bound. The
 * screen shows the current number masked when there is one, and it enables Next only for an
 * 11-character entry. Next asks the server checkMblnoExist, and a successful reply opens
 * SMSActivity in its bind-mobile mode. Text entry, the click and the server reply reach the
 * activity through small static listener classes that hold it and write its package-visible
 * fields. A RESULT_OK from the SMS screen is passed on to this activity's caller, and the screen
 * closes.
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
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.CheckMblnoExistReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.utils.StringUtils;

public class BindMobileActivity extends BaseActivity {
	EditText mobileNumEdit;
	Button nextButton;

	String mobileNum;
	/**
	 * Copy of mobileNum taken when the check request is sent. onEvent passes this copy to the SMS
	 * screen, not the live field.
	 */
	String checkedMobileNum;
	private TextView oldMobileView;
	private TextView titleView;
	/**
	 * Number already bound to the stored user, or null when no user info is stored. It decides
	 * whether initViews shows the bind or the change variant.
	 */
	String currentMobileNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_isband_mobile);

		// Loads the stored user into the shared global before initViews reads currentMobileNum. A
		// null result leaves currentMobileNum null, which selects the first-time bind title.
		AppGlobals.userInfo = AccountInfoUtils.loadUserInfo(BindMobileActivity.this);
		if (null != AppGlobals.userInfo) {
			currentMobileNum = AppGlobals.userInfo.getMblNo();
		}

		initViews();

		bindListeners();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void initViews() {
		super.initViews();
		mobileNumEdit = (EditText) findViewById(R.id.edittextMobileNum);
		nextButton = (Button) findViewById(R.id.buttonNext);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		oldMobileView = (TextView) findViewById(R.id.textViewOldMbl);

		// isEmpty covers both a missing stored user (null) and an empty stored number, so either
		// case gives the bind title with no old number shown.
		if (StringUtils.isEmpty(currentMobileNum)) {
			oldMobileView.setVisibility(View.GONE);
			titleView.setText("绑定手机号");
		} else {
			oldMobileView.setVisibility(View.VISIBLE);
			
			// The pattern takes three digits, a run of digits or asterisks, then four digits. It
			// therefore picks the masked number out of the sentence whether or not the middle is
			// starred.
			oldMobileView.setText(AppGlobals.highlight(
					"您当前绑定的手机号码是" + AppGlobals.maskMobileNum(currentMobileNum),
					"[0-9]{3}[0-9*]+[0-9]{4}", 0xFF8A65DC));
			
			titleView.setText("修改手机号");
		}

		// Starts disabled. Only MobileTextWatcher enables it, once the trimmed entry is exactly 11
		// characters.
		nextButton.setEnabled(false);
	}

	@Override
	public void bindListeners() {

		super.bindListeners();

		MobileTextWatcher mobileTextWatcher = new MobileTextWatcher(this);
		mobileNumEdit.addTextChangedListener(mobileTextWatcher);

		MobileNextClickListener mobileNextClickListener = new MobileNextClickListener(
				BindMobileActivity.this);
		nextButton.setOnClickListener(mobileNextClickListener);

	}

	@Override
	public boolean handleResult(BaseResp resp) {

		// Returns false for every response; the check reply for this screen is handled by
		// CheckMobileCallback instead.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the SMS bind step's result is handled. Any non-OK outcome leaves this screen open,
		// so the number can be edited and checked again.
		if (requestCode == REQUEST_BIND_MOBILE_SMS) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}

		}

	}

	/**
	 * Sends the mobileNum field as it stands. The SMS screen started on EVENT_MOBILE_CHECKED reads
	 * the number recorded here, so later edits to the field do not reach it.
	 */
	public void checkMobileExists() {
		showToast("正在验证手机号码");

		CheckMblnoExistReqData checkMblnoExistReqData = new CheckMblnoExistReqData();

		checkedMobileNum = mobileNum;
		checkMblnoExistReqData.setMblNo(checkedMobileNum);

		// The reply arrives asynchronously in CheckMobileCallback; nothing else happens on this
		// screen until then.
		BaseReq req = new BaseReq("checkMblnoExist", checkMblnoExistReqData);

		RequestManager.getInstance().send(BindMobileActivity.this, req,
				new CheckMobileCallback(this));
	}

	@Override
	public void onEvent(int type, Object... params) {
		// Posted by CheckMobileCallback after a successful check. The number and the bind-mobile
		// type tell SMSActivity which code request to make.
		if (type == EVENT_MOBILE_CHECKED) {
			Intent smsIntent = new Intent(BindMobileActivity.this,
					SMSActivity.class);
			smsIntent.putExtra("num", checkedMobileNum);
			smsIntent.putExtra("type", SMS_TYPE_BIND_MOBILE);
			startActivityForResult(smsIntent, REQUEST_BIND_MOBILE_SMS);
		}
	}

	/** Next is enabled for an 11-digit number. */
	static class MobileTextWatcher implements TextWatcher {
		private final BindMobileActivity activity;

		MobileTextWatcher(BindMobileActivity activity) {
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
			// Trimmed, so leading or trailing spaces don't count toward the 11 and are not stored.
			activity.mobileNum = s.toString().trim();
			// Length is the only check here; any 11 characters, digits or not, enable Next.
			activity.nextButton.setEnabled(activity.mobileNum.length() == 11);
		}
	}

	static class MobileNextClickListener implements View.OnClickListener {
		private final BindMobileActivity activity;

		MobileNextClickListener(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.checkMobileExists();
		}
	}

	/** A number the server accepts goes on to the SMS step. */
	static class CheckMobileCallback implements ResponseCallback {
		private final BindMobileActivity activity;

		CheckMobileCallback(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			activity.postEvent(EVENT_MOBILE_CHECKED);
		}

		@Override
		public void onFailed(BaseResp resp) {
			// The server's own message text is shown, and the flow stops on this screen.
			activity.showToast(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.showNetError("网络异常，请检查您的网络设置");
		}
	}
}
