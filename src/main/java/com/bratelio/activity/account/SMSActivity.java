/*
 * Runs the SMS verification step for three flows, chosen by the "type" extra: mobile login,
 * binding a number to a QQ or Sina user, and changing the stored account's number. On create it
 * asks the server for a code. A successful request starts a 180-second resend countdown driven by
 * handler posts of CountdownRunnable, and a failed one opens a retry dialog. A content observer
 * watches the SMS store and fills the code field from a matching unread message while the
 * countdown runs. Next submits the code through setUserInfo or setUserBindInfo depending on the
 * flow, and success saves the login data and returns RESULT_OK.
 */
package com.bratelio.activity.account;

import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetCheckCodeReqData;
import com.bratelio.bean.req.SetUserInfoReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.SetUserInfoResp;
import com.bratelio.bean.vo.LoginData;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSActivity extends BaseActivity {
	/**
	 * 倒计时总时长，单位为秒
	 */
	private static final int TOTAL_SECONDS = 180;
	EditText passEdit;
	private Button countdownButton;
	View nextButton;
	private TextView mobileNumView;

	/**
	 * From the "num" extra. It is sent with every code request and submission, and saved as the
	 * user's number on success.
	 */
	String mobileNum;
	/**
	 * Copied from the field when Next is pressed, not as the user types.
	 */
	String checkCode;

	/**
	 * Handle of the latest getCheckCode request, kept so a cancelled loading dialog can cancel it.
	 */
	private RequestHandle requestHandle;
	/**
	 * One of the SMS_TYPE_ constants, or -1 when the extra is missing. -1 matches no branch, so
	 * requestSmsCode sets nothing on the request data.
	 */
	int busType;
	/**
	 * Counts down from TOTAL_SECONDS. The observer only fills in a code while this is above zero.
	 */
	int remainingSeconds = TOTAL_SECONDS;

	/**
	 * One instance is reused for every tick, so removeCallbacks in GetCheckCodeCallback can cancel
	 * a running countdown before a new one starts.
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);

	private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private SmsObserver smsObserver;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_sms);

		// showSentHint and requestSmsCode both read busType and mobileNum, so the extras are read
		// first.
		readIntentExtras();
		initViews();
		bindListeners();

		showSentHint();

		// The first code is requested as soon as the screen opens; later requests come from the
		// resend and retry buttons.
		requestSmsCode();
	}

	@Override
	protected void onDestroy() {
		// The observer registered in bindListeners is removed here; otherwise it stays registered
		// after the activity is gone.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	@Override
	public void readIntentExtras() {
		Intent intent = getIntent();
		mobileNum = intent.getStringExtra("num");
		busType = intent.getIntExtra("type", -1);

		// Both bind flows read the login type and platform user id from this stored user.
		AppGlobals.userInfo = AccountInfoUtils.loadUserInfo(SMSActivity.this);
	}

	public void requestSmsCode() {
		showCancelableLoading("正在请求下发短信验证码", EVENT_LOADING_CANCELED);

		GetCheckCodeReqData getCheckCodeReqData = new GetCheckCodeReqData();

		// Login sends only the number. Both bind flows also send the platform type and user id,
		// and share one busType value.
		if (busType == SMS_TYPE_MOBILE_LOGIN) {
			getCheckCodeReqData.setBusType("0201");
			getCheckCodeReqData.setMblNo(mobileNum);
		} else if (busType == SMS_TYPE_SSO_BIND) {
			getCheckCodeReqData.setType(AppGlobals.userInfo.getLoginType());
			getCheckCodeReqData.setUserId(AppGlobals.userInfo.getTencentUserId());
			getCheckCodeReqData.setBusType("0200");
			getCheckCodeReqData.setMblNo(mobileNum);
		} else if (busType == SMS_TYPE_BIND_MOBILE) {
			getCheckCodeReqData.setType(AppGlobals.userInfo.getLoginType());
			getCheckCodeReqData.setUserId(AppGlobals.userInfo.getTencentUserId());
			getCheckCodeReqData.setBusType("0200");
			getCheckCodeReqData.setMblNo(mobileNum);
		}

		BaseReq req = new BaseReq("getCheckCode", getCheckCodeReqData);

		// Returns at once; GetCheckCodeCallback handles success, failure or a network error.
		requestHandle = RequestManager.getInstance().send(SMSActivity.this, req,
				new GetCheckCodeCallback(this));
	}

	/**
	 * Returns the last run of exactly six digits in the text, or an empty string when there is
	 * none.
	 */
	public static String extractVerificationCode(String bodyText) {

		// 创建 Pattern 对象
		Pattern r = Pattern.compile("[0-9]+");

		// 现在创建 matcher 对象
		Matcher m = r.matcher(bodyText);

		String checkCode = "";

		// Every digit run is visited and a later six-digit run overwrites an earlier one. For
		// example, "code 123456, ref 7890123" gives 123456, because 7890123 has seven digits.
		while (m.find()) {
			if (m.group().length() == 6) {
				checkCode = m.group();
			}
		}

		return checkCode;
	}

	@Override
	public void initViews() {
		super.initViews();

		titleView = (TextView) findViewById(R.id.textViewTitle);
		mobileNumView = (TextView) findViewById(R.id.textviewMobileNum);
		passEdit = (EditText) findViewById(R.id.edittextMobilePass);
		countdownButton = (Button) findViewById(R.id.buttonPassTime);
		nextButton = findViewById(R.id.buttonNext);
		// Disabled until SmsCodeTextWatcher sees six characters.
		nextButton.setEnabled(false);

	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// Passing the activity's handler makes onChange run on that handler's thread.
		smsObserver = new SmsObserver(handler);

		// 注册短信变化监听
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);

		SmsNextClickListener smsNextClickListener = new SmsNextClickListener(
				this);
		nextButton.setOnClickListener(smsNextClickListener);

		ResendClickListener rsendClickListener = new ResendClickListener(this);
		countdownButton.setOnClickListener(rsendClickListener);

		SmsCodeTextWatcher smsCodeTextWatcher = new SmsCodeTextWatcher(this);
		passEdit.addTextChangedListener(smsCodeTextWatcher);

	}

	class SmsObserver extends ContentObserver {
		private Cursor cursor = null;

		public SmsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			// read: "1" 为已读, "0" 为未读
			cursor = managedQuery(Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "read", "body" },
					" address=? and read=?", new String[] { "106909999595", "0" },
					"_id desc"); // 按id排序，

			if (cursor != null && cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				values.put("read", "1");
				// Moving from the initial position lands on the first row, which is the newest
				// matching message.
				cursor.moveToNext();

				int smsbodyColumn = cursor.getColumnIndex("body");

				String smsBody = cursor.getString(smsbodyColumn);
				// Once remainingSeconds reaches zero, new messages no longer fill the field.
				if (remainingSeconds > 0) {
					fillEditText(passEdit, extractVerificationCode(smsBody));
				}
			}

			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		}
	}


	@Override
	public void onEvent(int type, Object... params) {
		// Countdown updates and request results all arrive here through postEvent, from the
		// callbacks and from CountdownRunnable.
		if (type == EVENT_COUNTDOWN_START) {
			startCountdown();
		} else if (type == EVENT_COUNTDOWN_TICK) {
			updateCountdown();
		} else if (type == EVENT_COUNTDOWN_FINISH) {
			enableResend();
		} else if (type == EVENT_SMS_VERIFIED) {
			setResult(RESULT_OK);
			finish();
		} else if (type == EVENT_CHECK_CODE_FAILED) {
			// params[0] is the server or network message posted by GetCheckCodeCallback. It passes
			// through getErrorMessage, and if that gives null the dialog uses its default
			// question.
			String errorMessage = (String) params[0];
			showRetryDialog(AppGlobals.getErrorMessage(errorMessage));
		} else if (type == EVENT_LOADING_CANCELED) {
			// Aborts the pending code request and leaves without setting a result, so the caller
			// sees RESULT_CANCELED.
			cancelRequest(requestHandle);
			finish();
		}
	}

	public void showRetryDialog(String errorMessage) {

		String message = errorMessage == null ? "短信验证码获取失败,是否重试？"
				: errorMessage;

		ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.dialog,
				"提示", message, "重试", new RetryClickListener(this), "取消",
				new CancelClickListener(this));
		confirmDialog.show();

	}

	public void startCountdown() {
		countdownButton.setEnabled(false);
		showSentHint();
		// The text matches TOTAL_SECONDS. The first tick a second later shows 179.
		countdownButton.setText("180秒后重新获取");
	}

	public void updateCountdown() {
		countdownButton.setText(remainingSeconds + "秒后重新获取");
	}

	/**
	 * Reached when CountdownRunnable brings remainingSeconds to 0.
	 */
	public void enableResend() {
		countdownButton.setEnabled(true);
		countdownButton.setText("重新获取验证码");
	}

	public void showSentHint() {
		if (busType == SMS_TYPE_MOBILE_LOGIN) {
			mobileNumView.setText(AppGlobals.highlight("已向"
					+ AppGlobals.maskMobileNum(mobileNum) + "发送短信，请输入验证码完成登录",
					"[0-9]{3}[0-9*]+[0-9]{4}", 0xFF8A65DC));

			titleView.setText("手机号登录");

		} else if (busType == SMS_TYPE_SSO_BIND || busType == SMS_TYPE_BIND_MOBILE) {
			mobileNumView.setText(AppGlobals.highlight("已向"
					+ AppGlobals.maskMobileNum(mobileNum) + "发送短信，请输入验证码完成绑定",
					"[0-9]{3}[0-9*]+[0-9]{4}", 0xFF8A65DC));

			titleView.setText(("手机号绑定"));
		}

	}

	public void submitSetUserInfo() {
		SetUserInfoReqData setUserInfoReqData = new SetUserInfoReqData();

		// Type "3" is the same type that SmsSetUserInfoCallback stores for a mobile login, and the
		// number serves as both user id and mobile number. The SSO branch instead sends the
		// platform profile with isBind "1".
		if (busType == SMS_TYPE_MOBILE_LOGIN) {
			setUserInfoReqData.setType("3");
			setUserInfoReqData.setUserId(mobileNum);
			setUserInfoReqData.setCheckNo(checkCode);
			setUserInfoReqData.setMblNo(mobileNum);
			setUserInfoReqData.setIsBind("0");
		} else if (busType == SMS_TYPE_SSO_BIND) {
			setUserInfoReqData.setType(AppGlobals.userInfo.getLoginType());
			setUserInfoReqData.setUserId(AppGlobals.userInfo.getTencentUserId());
			setUserInfoReqData.setUserName(AppGlobals.userInfo.getTencentUserName());
			setUserInfoReqData.setMblNo(mobileNum);
			setUserInfoReqData.setIsBind("1");
			setUserInfoReqData
					.setLogoUrl(AppGlobals.userInfo.getTecentUserImgUrl());
			setUserInfoReqData.setCheckNo(checkCode);
		}

		BaseReq req = new BaseReq("setUserInfo", setUserInfoReqData);

		// Shown just before sending; SmsSetUserInfoCallback.onAnimStop hides it.
		showLoading("请稍后");
		RequestManager.getInstance().send(SMSActivity.this, req,
				new SmsSetUserInfoCallback(SMSActivity.this));

	}

	/**
	 * Used only for SMS_TYPE_BIND_MOBILE. Unlike submitSetUserInfo, it calls setUserBindInfo and
	 * sends no user name, logo or isBind.
	 */
	public void bindMobileNum() {
		showLoading("正在绑定手机号");

		SetUserInfoReqData setUserInfoReqData = new SetUserInfoReqData();
		setUserInfoReqData.setType(AppGlobals.userInfo.getLoginType());
		setUserInfoReqData.setUserId(AppGlobals.userInfo.getTencentUserId());
		setUserInfoReqData.setCheckNo(checkCode);
		setUserInfoReqData.setMblNo(mobileNum);

		BaseReq req = new BaseReq("setUserBindInfo", setUserInfoReqData);

		RequestManager.getInstance().send(SMSActivity.this, req,
				new BindMobileCallback(this));

	}

	/** The code is on its way: the resend countdown starts. */
	static class GetCheckCodeCallback implements ResponseCallback {
		private final SMSActivity activity;

		GetCheckCodeCallback(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// Reset before posting, so a first request and a resend both count from the full 180
			// seconds.
			activity.remainingSeconds = TOTAL_SECONDS;
			// Drops any pending tick from an earlier countdown. Without this, a resend would run
			// two chains at once and the count would fall by two each second.
			activity.handler.removeCallbacks(activity.countdownRunnable);
			activity.postEvent(EVENT_COUNTDOWN_START);
			activity.handler.postDelayed(activity.countdownRunnable, 1000);
		}

		@Override
		public void onFailed(BaseResp resp) {
			// A server failure and a network error both lead to the retry dialog rather than a
			// toast.
			activity.postEvent(EVENT_CHECK_CODE_FAILED, resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.postEvent(EVENT_CHECK_CODE_FAILED, errorMsg);
		}

		@Override
		public void onAnimStop() {
			activity.hideLoading();
		}
	}

	/** One second of the countdown; at zero the code may be asked for again. */
	static class CountdownRunnable implements Runnable {
		private final SMSActivity activity;

		CountdownRunnable(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Decrements first, so from 1 the value hits 0 and the finish event fires instead of a
			// tick. 180 seconds thus give 179 ticks and then one finish.
			activity.remainingSeconds--;
			if (activity.remainingSeconds > 0) {
				activity.postEvent(EVENT_COUNTDOWN_TICK);
				// Re-posts itself only while time remains, so the chain stops on its own at zero.
				activity.handler.postDelayed(this, 1000);
			} else {
				activity.postEvent(EVENT_COUNTDOWN_FINISH);
			}
		}
	}

	static class ResendClickListener implements View.OnClickListener {
		private final SMSActivity activity;

		ResendClickListener(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Repeats the whole request, including the loading dialog. The countdown restarts only
			// if the server accepts it.
			activity.requestSmsCode();
		}
	}

	static class RetryClickListener implements View.OnClickListener {
		private final SMSActivity activity;

		RetryClickListener(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.requestSmsCode();
		}
	}

	static class CancelClickListener implements View.OnClickListener {
		private final SMSActivity activity;

		CancelClickListener(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Closes without setting a result, so the caller gets RESULT_CANCELED.
			activity.finish();
		}
	}

	/** Next is enabled once six digits stand in the field. */
	static class SmsCodeTextWatcher implements TextWatcher {
		private final SMSActivity activity;

		SmsCodeTextWatcher(SMSActivity activity) {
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
			// Only the length is checked; six characters of any kind enable Next.
			activity.nextButton.setEnabled(s.toString().trim().length() == 6);
		}
	}

	/** The code binds the number, or signs the user in. */
	static class SmsNextClickListener implements View.OnClickListener {
		private final SMSActivity activity;

		SmsNextClickListener(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.checkCode = activity.getInputText(activity.passEdit);
			// Only the change-number flow goes to setUserBindInfo; mobile login and SSO bind both
			// use setUserInfo.
			if (activity.busType == SMS_TYPE_BIND_MOBILE) {
				activity.bindMobileNum();
			} else {
				activity.submitSetUserInfo();
			}
		}
	}

	/** Signed in with the number (mobile login, or a QQ/Sina user who bound it): the login is kept. */
	static class SmsSetUserInfoCallback implements ResponseCallback {
		private final SMSActivity activity;

		SmsSetUserInfoCallback(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			String appUserId = ((SetUserInfoResp) resp).getAppUserId();
			LoginData login;
			// Mobile login starts a fresh LoginData of type "3" and records the id as the mobile
			// app user id. An SSO bind updates the platform user already held in
			// AppGlobals.userInfo.
			if (activity.busType == SMS_TYPE_MOBILE_LOGIN) {
				login = new LoginData("3");
				login.setMblAppUserId(appUserId);
			} else {
				login = AppGlobals.userInfo;
				login.setTecentAppUserId(appUserId);
			}
			// Both cases then store the verified number and the general app user id before saving.
			login.setMblNo(activity.mobileNum);
			login.setAppUserId(appUserId);
			AccountInfoUtils.saveLoginData(activity, login);
			AppGlobals.loginData = login;
			AppGlobals.appUserId = appUserId;
			activity.postEvent(EVENT_SMS_VERIFIED);
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.showToast(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.showNetError("网络异常，请检查您的网络设置");
		}

		@Override
		public void onAnimStop() {
			activity.hideLoading();
		}
	}

	/** The new number is bound to the account. */
	static class BindMobileCallback implements ResponseCallback {
		private final SMSActivity activity;

		BindMobileCallback(SMSActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// Only the number changes; the stored app user ids are kept.
			AppGlobals.userInfo.setMblNo(activity.mobileNum);
			AccountInfoUtils.saveLoginData(activity, AppGlobals.userInfo);
			AppGlobals.loginData = AppGlobals.userInfo;
			activity.postEvent(EVENT_SMS_VERIFIED);
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.showToast(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.showNetError("网络异常，请检查您的网络设置");
		}

		@Override
		public void onAnimStop() {
			activity.hideLoading();
		}
	}
}
