/*
 * Signs the user in either by mobile number or through QQ or Sina authorisation. The mobile path
 * hands the typed number to SMSActivity and only forwards its result. The social path is a chain
 * of callbacks. A button sets loginType and startOauth authorises with the platform. OauthCallback
 * then fetches the profile, and UserInfoCallback stores it as AppGlobals.userInfo and asks the
 * server checkSSOUserExist. Finally CheckSsoUserCallback either finishes the login or opens
 * LoginSuccessAndBindActivity so a number can be bound. loginType and AppGlobals.userInfo are the
 * state shared along the chain, so each step relies on the earlier one having set them.
 */
package com.bratelio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.CheckSSOUserExistReqData;
import com.bratelio.bean.req.SetUserInfoReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.CheckSSOUserExistResp;
import com.bratelio.bean.resp.SetUserInfoResp;
import com.bratelio.bean.vo.LoginData;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;

/**
 * 手机号登录
 * 
 */
public class LoginActivity extends BaseActivity {

	EditText mobileNumEdit;
	View nextButton;
	private View qqLoginButton;
	private View xinlangLoginButton;

	/**
	 * "1" for Sina, "2" for QQ, set by the social buttons just before startOauth. It is sent to
	 * the server as the type and stored in the new LoginData.
	 */
	String loginType;

	/**
	 * Social SDK service used for authorisation, the profile fetch, and the lookup of SSO handlers
	 * in onActivityResult.
	 */
	private UMSocialService socialService = UMServiceFactory.getUMSocialService(
			"com.umeng.login", RequestType.SOCIAL);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_mobilelogin);
		
		// Loaded so the screen starts from the stored user. The social path later replaces it with
		// a fresh LoginData in UserInfoCallback.
		AppGlobals.userInfo = AccountInfoUtils.loadUserInfo(LoginActivity.this);
		
		initViews();

		bindListeners();

	}

	@Override
	public void initViews() {
		super.initViews();

		mobileNumEdit = (EditText) findViewById(R.id.edittextMobileNum);
		nextButton = findViewById(R.id.buttonNext);
		qqLoginButton = findViewById(R.id.buttonQQLogin);
		xinlangLoginButton = findViewById(R.id.buttonXinLangLogin);

		// Disabled until LoginMobileTextWatcher sees 11 characters.
		nextButton.setEnabled(false);

	}

	@Override
	public void bindListeners() {

		super.bindListeners();

		LoginMobileTextWatcher mobileTextWatcher = new LoginMobileTextWatcher(
				this);
		mobileNumEdit.addTextChangedListener(mobileTextWatcher);

		LoginNextClickListener mobileNextClickListener = new LoginNextClickListener(
				this);
		nextButton.setOnClickListener(mobileNextClickListener);

		QqLoginClickListener qqLoginClickListener = new QqLoginClickListener(
				this);
		qqLoginButton.setOnClickListener(qqLoginClickListener);

		SinaLoginClickListener sinaLoginClickListener = new SinaLoginClickListener(
				this);
		xinlangLoginButton.setOnClickListener(sinaLoginClickListener);
	}

	public void startOauth() {

		// One loading dialog covers authorisation, the profile fetch and the server check. Each
		// failure branch in OauthCallback and UserInfoCallback hides it, and
		// CheckSsoUserCallback.onAnimStop hides it at the end.
		showCancelableLoading("正在请求认证信息", EVENT_LOADING_CANCELED);

		// "1" 表示新浪登录，其余为QQ登录
		boolean isSina = "1".equals(loginType);
		// Any loginType other than "1" takes the QQ branch; both branches register the platform's
		// SSO handler before doOauthVerify runs.
		if (isSina) {
			// 添加新浪SSO授权
			SinaSsoHandler ssoHandler = new SinaSsoHandler();
			ssoHandler.addToSocialSDK();

		} else {
			// 添加QQ平台
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
					"YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();

		}

		// Only logs whether the platform already holds an authorisation; authorisation is
		// requested again either way.
		AppGlobals.log("该平台是否授权过："
				+ (OauthHelper.isAuthenticated(this,
						(isSina ? SHARE_MEDIA.SINA
								: SHARE_MEDIA.QQ))));

		// Asynchronous. For SSO the platform's answer comes back through onActivityResult's last
		// branch, and the outcome reaches OauthCallback.
		socialService.doOauthVerify(this,
				(isSina ? SHARE_MEDIA.SINA
						: SHARE_MEDIA.QQ), new OauthCallback(this));
	}

	public void fetchUserInfo() {
		socialService.getUserInfo(LoginActivity.this, new UserInfoCallback(
				LoginActivity.this));

	}

	/**
	 * Precondition: AppGlobals.userInfo was just set by UserInfoCallback. Its platform user id,
	 * together with loginType, identifies the account on the server.
	 */
	public void checkSsoUserExist() {

		CheckSSOUserExistReqData checkSSOUserExistReqData = new CheckSSOUserExistReqData();
		checkSSOUserExistReqData.setType(loginType);
		checkSSOUserExistReqData.setUserId(AppGlobals.userInfo.getTencentUserId());

		BaseReq req = new BaseReq("checkSSOUserExist",
				checkSSOUserExistReqData);

		RequestManager.getInstance().send(LoginActivity.this, req,
				new CheckSsoUserCallback(this));
	}

	/**
	 * Registers the social user without a number (isBind "0"). It is reached when the bind screen
	 * returns anything but RESULT_OK.
	 */
	public void setUserInfo() {
		showLoading("正在获取用户信息");

		SetUserInfoReqData setUserInfoReqData = new SetUserInfoReqData();
		setUserInfoReqData.setType(loginType);
		setUserInfoReqData.setUserId(AppGlobals.userInfo.getTencentUserId());
		setUserInfoReqData.setUserName(AppGlobals.userInfo.getTencentUserName());
		setUserInfoReqData.setIsBind("0");
		BaseReq req = new BaseReq("setUserInfo", setUserInfoReqData);

		RequestManager.getInstance().send(LoginActivity.this, req,
				new SetUserInfoCallback(LoginActivity.this));

	}

	public void logAccountInfo(SnsAccount account) {

		AppGlobals.log("account.getAccountIconUrl()="
				+ account.getAccountIconUrl());
		AppGlobals.log("account.account.getUsid()=" + account.getUsid());
		AppGlobals.log("account.account.getUserName()=" + account.getUserName());
	}

	@Override
	public void onEvent(int type, Object... params) {
		// Posted by CheckSsoUserCallback for a user the server does not know.
		if (type == EVENT_SHOW_BIND_PROMPT) {
			Intent loginAlivadableIntent = new Intent(LoginActivity.this,
					LoginSuccessAndBindActivity.class);
			startActivityForResult(loginAlivadableIntent, REQUEST_LOGIN_BIND);
		} else if (type == EVENT_LOGIN_SUCCESS) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Three cases share this method: the bind prompt, the mobile SMS login, and every other
		// request code. Other codes are treated as SSO results and routed to the SDK handler
		// registered for that code.
		if (requestCode == REQUEST_LOGIN_BIND) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				// Skipping or backing out of binding still signs the user in, only without a
				// number.
				setUserInfo();
			}
		} else if (requestCode == REQUEST_MOBILE_LOGIN) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				// The screen stays open so the user can retry or pick another method.
				showToast("使用手机号登录失败");
			}

		} else {
			UMSsoHandler ssoHandler = socialService.getConfig()
					.getSsoHandler(requestCode);
			// A request code the SDK has no handler for is ignored.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}

	}

	/** The user is signed in: the login is kept and the caller told. */
	void loginDone(String appUserId) {
		// The same server id is written as both the general and the social app user id before
		// saving, so the stored record and the globals agree.
		AppGlobals.userInfo.setAppUserId(appUserId);
		AppGlobals.userInfo.setTecentAppUserId(appUserId);
		AccountInfoUtils.saveLoginData(this, AppGlobals.userInfo);
		// loginData and userInfo now refer to one object, so later changes through either are
		// visible through both.
		AppGlobals.loginData = AppGlobals.userInfo;
		AppGlobals.appUserId = appUserId;
		postEvent(EVENT_LOGIN_SUCCESS);
	}

	/** Next is enabled for an 11-digit number. */
	static class LoginMobileTextWatcher implements TextWatcher {
		private final LoginActivity activity;

		LoginMobileTextWatcher(LoginActivity activity) {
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
			// Unlike the other screens, the number is not kept in a field; LoginNextClickListener
			// reads the view again when clicked.
			activity.nextButton.setEnabled(s.toString().trim().length() == 11);
		}
	}

	/** The SMS step logs in with the number. */
	static class LoginNextClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		LoginNextClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, SMSActivity.class);
			// Read at click time, so the number sent is whatever the field holds at that moment.
			intent.putExtra("num", activity.getInputText(activity.mobileNumEdit));
			intent.putExtra("type", SMS_TYPE_MOBILE_LOGIN);
			activity.startActivityForResult(intent, REQUEST_MOBILE_LOGIN);
		}
	}

	static class QqLoginClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		QqLoginClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Sets the type before startOauth, which reads it to choose between the QQ and Sina
			// branches.
			activity.loginType = "2";
			activity.startOauth();
		}
	}

	static class SinaLoginClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		SinaLoginClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loginType = "1";
			activity.startOauth();
		}
	}

	/** Once the platform has authorised, the user's profile is fetched. */
	static class OauthCallback implements SocializeListeners.UMAuthListener {
		private final LoginActivity activity;

		OauthCallback(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			// A missing or empty uid counts as a failed authorisation even though the SDK reported
			// completion.
			if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
				activity.fetchUserInfo();
			} else {
				activity.hideLoading();
				activity.showToast("授权失败");
			}
		}

		@Override
		public void onError(Throwable error, SHARE_MEDIA platform) {
			activity.hideLoading();
			activity.showToast("授权失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			activity.hideLoading();
			activity.showToast("授权取消");
		}
	}

	/** The platform's profile becomes the user info; then the server is asked whether it knows the user. */
	static class UserInfoCallback implements SocializeListeners.FetchUserListener {
		private final LoginActivity activity;

		UserInfoCallback(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, SocializeUser user) {
			// Both status 200 and a login account are required. Otherwise the loading dialog left
			// open by startOauth is closed here.
			if (status != 200 || user == null || user.getLoginAccount() == null) {
				activity.hideLoading();
				activity.showToast("获取用户信息失败");
				return;
			}
			SnsAccount account = user.getLoginAccount();
			activity.logAccountInfo(account);
			// A new LoginData tagged with loginType replaces the global user rather than updating
			// the earlier one.
			LoginData info = new LoginData(activity.loginType);
			info.setTencentUserId(account.getUsid());
			info.setTencentUserName(account.getUserName());
			info.setTecentUserImgUrl(account.getAccountIconUrl());
			AppGlobals.userInfo = info;
			// Saved before the server check, so the profile is stored even if that check then
			// fails.
			AccountInfoUtils.saveLoginData(activity, info);
			activity.checkSsoUserExist();
		}
	}

	/** A user the server knows is signed in; a new one is asked to bind a mobile number. */
	static class CheckSsoUserCallback implements ResponseCallback {
		private final LoginActivity activity;

		CheckSsoUserCallback(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			CheckSSOUserExistResp exist = (CheckSSOUserExistResp) resp;
			// isExist "1" is the known-user case. The server's number for the user is put into
			// userInfo before loginDone saves it.
			if ("1".equals(exist.getIsExist())) {
				AppGlobals.userInfo.setMblNo(exist.getMblNo());
				activity.loginDone(exist.getAppUserId());
			} else {
				activity.postEvent(EVENT_SHOW_BIND_PROMPT);
			}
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
			// Closes the loading dialog that startOauth opened.
			activity.hideLoading();
		}
	}

	/** The user is registered without a mobile number and signed in. */
	static class SetUserInfoCallback implements ResponseCallback {
		private final LoginActivity activity;

		SetUserInfoCallback(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// The id from the setUserInfo reply completes the login in the same way as for a known
			// user.
			activity.loginDone(((SetUserInfoResp) resp).getAppUserId());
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
			// Closes the loading dialog opened by setUserInfo.
			activity.hideLoading();
		}
	}
}
