/*
 * Runs the More screen: sharing, app recommendations, feedback, cache clearing, about, version
 * check, rating, logout, a no-picture toggle, collections and bank selection. onCreate calls
 * initViews, which loads the saved no-picture flag and the account info, then initListeners, which
 * makes this activity the click listener of every row; onClick dispatches on view identity. The
 * version check goes out through sendRequest, returns in onResponse, and is passed via sendMessage
 * to onMessage, which asks promptUpdateIfNeeded whether to offer an update. shareService serves
 * sharing, logout and the SSO result forwarding in onActivityResult.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bratelio.R;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.CheckVersionResp;
import com.bratelio.bean.vo.RecommendSelfInfo;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.widget.DataCleanManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class MoreActivity extends BaseActivity {
	private View toFriendsView, recommendView, collectionView, banksView, feedView, cacheClearView, aboutView, checkVerView, hasNewVerFlag, noPicView, gradeView;

	private Button logoutButton, noPicButton;
	/**
	 * Built once per activity from the fixed descriptor com.umeng.share; share, logout and the SSO
	 * callback in onActivityResult all use this one instance.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private boolean noPicMode;

	/**
	 * 在调用分享的Activity中，重写onActivityResult方法 在onActivityResult方法中
	 * 添加如下代码,才能完成sso回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		// Only a non-null SSO handler for this requestCode receives the result.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (collectionView == v) {
			Intent intent = new Intent(this, MyCollectionActivity.class);
			startActivity(intent);
		} else if (banksView == v) {
			Intent intent = new Intent(this, SelcetBankActivity.class);
			startActivityForResult(intent, REQUEST_SELECT_BANK);
		}
		// This is a separate if chain, so it is still checked after the collection or bank branch
		// above; none of its branches match those two views, so one tap starts at most one action.
		if (v == toFriendsView) {
			/** 这里添加分享的首页信息 */
			RecommendSelfInfo recommendSelfInfo = new RecommendSelfInfo();
			share(shareService, recommendSelfInfo);

		} else if (v == recommendView) {
			Intent intent = new Intent(this, RecommendActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "应用推荐");
		} else if (v == feedView) {
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			MobclickAgent.onEvent(this, "反馈");
		} else if (v == cacheClearView) {
			showToast("正在清理缓存");
			MobclickAgent.onEvent(this, "清除缓存");
			// The clearing work runs in ClearCacheTask on its own thread, so the click handler
			// returns at once.
			new Thread(clearCacheTask).start();
		} else if (v == aboutView) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "关于");
		} else if (v == checkVerView) {
			showProgressDialog("正在检查新版本", DIALOG_CHECK_VERSION);
			BaseReq req = new BaseReq();
			req.setKey("checkVersion");
			req.setReqData(new BaseReqData());
			sendRequest(req);
			MobclickAgent.onEvent(this, "版本检查");
		} else if (v == gradeView) {
			openAppRating();
		} else if (logoutButton == v) {
			showLogoutDialog();
		} else if (v == noPicView || v == noPicButton) {
			// The flag is flipped first, then the button drawable is updated from it, then it is
			// saved, so the screen and the stored state agree; only switching on is logged as an
			// event.
			noPicMode = !noPicMode;
			updateNoPicButton();
			AccountInfoUtils.setNoPicMode(this, noPicMode);
			if (noPicMode == true) {
				MobclickAgent.onEvent(this, "无图模式");
			}
		}
	}

	/**
	 * 退出当前登录账号
	 */
	public void onLogout() {
		// logout returns the account info to use afterwards, and the app user id is re-read from
		// it so the globals stay in step.
		AppGlobals.accountInfo = AccountInfoUtils.logout(this, shareService);
		AppGlobals.appUserId = AppGlobals.accountInfo.getAppUserId();
		logoutButton.setVisibility(View.GONE);
		showToast("成功退出当前登录账号");
		// RESULT_LOGOUT tells the screen that started this one that the account was signed out.
		setResult(BaseActivity.RESULT_LOGOUT);
	}

	public void showLogoutDialog() {
		new ConfirmDialog(this, R.style.dialog, "提示", "你确定要退出当前账号吗？", "退出", new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirmClick(boolean isOk) {
				if (isOk) {
					onLogout();
				}
			}
		}, "取消", null).show();
	}

	public void updateNoPicButton() {
		noPicButton.setBackgroundResource(noPicMode ? R.drawable.hisun_cbl_on : R.drawable.hisun_cbl_off);
	}

	Runnable clearCacheTask = new ClearCacheTask(this);

	@Override
	public void initViews() {
		super.initViews();
		toFriendsView = findViewById(R.id.viewToFriends);
		noPicView = findViewById(R.id.viewNopic);
		noPicButton = (Button) findViewById(R.id.buttonNoPic);
		{
			// The stored flag is loaded here, before any click can toggle it, and the button is
			// drawn to match.
			noPicMode = AccountInfoUtils.isNoPicMode(this);
			updateNoPicButton();
		}
		collectionView = findViewById(R.id.viewCollection);
		banksView = findViewById(R.id.viewBanks);
		recommendView = findViewById(R.id.viewRecommend);
		cacheClearView = findViewById(R.id.viewClearCache);
		aboutView = findViewById(R.id.viewAbout);
		hasNewVerFlag = findViewById(R.id.viewHasNewVerFlag);
		feedView = findViewById(R.id.viewFeed);
		gradeView = findViewById(R.id.viewGrade);

		logoutButton = (Button) findViewById(R.id.buttonLogout);
		checkVerView = findViewById(R.id.viewCheckVer);

		AppGlobals.accountInfo = AccountInfoUtils.getAccountInfo(this);
		// The logout button shows only when an account with a Tencent user name exists; a missing
		// account or a missing name hides it.
		if (AppGlobals.accountInfo == null || AppGlobals.accountInfo.getTencentUserName() == null) {
			logoutButton.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		logoutButton.setOnClickListener(this);

		toFriendsView.setOnClickListener(this);
		checkVerView.setOnClickListener(this);
		cacheClearView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		recommendView.setOnClickListener(this);
		feedView.setOnClickListener(this);
		gradeView.setOnClickListener(this);
		collectionView.setOnClickListener(this);
		banksView.setOnClickListener(this);
		noPicView.setOnClickListener(this);
		noPicButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_more);

		initViews();

		initListeners();

		// The new-version badge uses INVISIBLE rather than GONE, so the row keeps its layout when
		// no update is flagged.
		if (AccountInfoUtils.hasNewVersion(this)) {
			hasNewVerFlag.setVisibility(View.VISIBLE);
		} else {
			hasNewVerFlag.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The progress dialog is dismissed for every response, whatever its key or outcome.
		dismissProgressDialog();
		if (resp.getKey().equals("checkVersion")) {
			if (resp.isSuccess()) {
				CheckVersionResp bar2 = (CheckVersionResp) resp;
				sendMessage(MSG_VERSION_CHECKED, new Object[] { bar2 });
			} else {
				showToast("网络异常");
			}
		}
		return false;
	}

	@Override
	public void onMessage(int what, Object... args) {
		if (what == MSG_VERSION_CHECKED) {
			// promptUpdateIfNeeded returns false when no update is offered, and that case is
			// reported as already up to date.
			if (args != null && args.length > 0 && args[0] != null) {
				boolean bRet = promptUpdateIfNeeded((CheckVersionResp) args[0]);
				if (!bRet) {
					showToast("当前是最新");
				}
			}
		}
	}

	/** Empties the app's caches off the UI thread, then tells the user. */
	static class ClearCacheTask implements Runnable {
		private final MoreActivity activity;

		ClearCacheTask(MoreActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			DataCleanManager.clearAllCache(activity);
			activity.showToast("缓存已清理");
		}
	}
}
