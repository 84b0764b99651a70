package com.bratelio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.CheckSSOUserExistReqData;
import com.bratelio.bean.req.SetUserInfoReqData;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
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

	String loginType;

	/**
	 * One service instance serves authorization, the user-info fetch and the SSO handler lookup in
	 * onActivityResult, so a handler added in startOauth can be found again there.
	 */
	private UMSocialService socialService = UMServiceFactory.getUMSocialService(
			"com.umeng.login", RequestType.SOCIAL);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_mobilelogin);
		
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

		// Cancelling this loading raises EVENT_LOADING_CANCELED.
		showCancelableLoading("正在请求认证信息", EVENT_LOADING_CANCELED);

		// "1" 表示新浪登录，其余为QQ登录
		boolean isSina = "1".equals(loginType);
		// The platform's SSO handler is added before doOauthVerify, so it is registered when
		// authorization starts and when its result comes back.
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

		// Logging only; the result does not change the flow.
		AppGlobals.log("该平台是否授权过："
				+ (OauthHelper.isAuthenticated(this,
						(isSina ? SHARE_MEDIA.SINA
								: SHARE_MEDIA.QQ))));

		socialService.doOauthVerify(this,
				(isSina ? SHARE_MEDIA.SINA
						: SHARE_MEDIA.QQ), new OauthCallback(this));
	}

	public void fetchUserInfo() {
		socialService.getUserInfo(LoginActivity.this, new UserInfoCallback(
				LoginActivity.this));

	}

	/**
	 * Requires AppGlobals.userInfo to be non-null and to hold the third-party user id.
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

	public void setUserInfo() {
		showLoading("正在获取用户信息");

		SetUserInfoReqData setUserInfoReqData = new SetUserInfoReqData();
		setUserInfoReqData.setType(loginType);
		setUserInfoReqData.setUserId(AppGlobals.userInfo.getTencentUserId());
		setUserInfoReqData.setUserName(AppGlobals.userInfo.getTencentUserName());
		// isBind "0" registers the SSO user without a mobile number. This path is taken when the
		// bind screen returns anything but OK.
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
		
		// OK from the bind screen ends login. Any other result, including back, continues with
		// setUserInfo unbound.
		if (requestCode == REQUEST_LOGIN_BIND) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				setUserInfo();
			}
		} else if (requestCode == REQUEST_MOBILE_LOGIN) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				// The user stays on this screen and can try again.
				showToast("使用手机号登录失败");
			}

		} else {
			// All other request codes go to the SDK's SSO handler for that code so the QQ or Sina
			// authorization can complete. Codes with no registered handler are ignored.
			UMSsoHandler ssoHandler = socialService.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}

	}

}
