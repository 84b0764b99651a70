/*
 * Handles the settings rows: feedback, store rating, sharing, cache clearing, about and logout.
 * onCreate sends "share.do", and onDone turns the "share.do" and "logout.do" responses into
 * handler messages that call handles. On share success, call copies the share fields used later by
 * the share dialog. On logout success, call clears the user and finishes. Clearing the cache
 * starts a runnable that re-checks the total cache size every DELYED ms until it reads "0K".
 */
package com.bratelio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.resp.ShareResp;
import com.bratelio.dialog.DialogShare;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.bratelio.widget.DataCleanManager;
import com.umeng.analytics.MobclickAgent;

public class SetActivity extends BaseActivity {

	private LinearLayout setOpinion, setScore, setRecommend, setEliminate,
			setAbout, setEdit;
	/**
	 * Set in onDone before WHAT_SHARE_SUCCESS is posted, and read in call when that message runs.
	 */
	private ShareResp data;
	protected Dialog tempDialog;
	/**
	 * Stay null until the share request succeeds; the share dialog is built from whatever they
	 * hold when tapped.
	 */
	String title, content, actUrl, contImg;
	/**
	 * Polling interval in milliseconds for the cache-size check.
	 */
	private int DELYED = 2000;
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// The next run is posted before the check, so an exception in the check does not
				// stop the polling.
				handler.postDelayed(this, DELYED);
				try {
					DataCleanManager.getTotalCacheSize(SetActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if ("0K".equals(DataCleanManager
						.getTotalCacheSize(SetActivity.this))) {
					// Cancels the run posted just above, which ends the polling once the reported
					// size is "0K".
					handler.removeCallbacks(runnable);
					clossAllLayout();
					showToastText("清除缓存成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_main);
		share();
	}

	@Override
	public void findViews() {
		setOpinion = (LinearLayout) findViewById(R.id.set_opinion);
		setScore = (LinearLayout) findViewById(R.id.set_score);
		setRecommend = (LinearLayout) findViewById(R.id.set_recommend);
		setEliminate = (LinearLayout) findViewById(R.id.set_eliminate);
		setAbout = (LinearLayout) findViewById(R.id.set_about);
		setEdit = (LinearLayout) findViewById(R.id.set_edit);
	}

	@Override
	public void addAction() {
		// The logout row is shown only for a logged-in user; this is checked once, when the
		// actions are set up.
		if (Global.getInstance().isLogin()) {// 已登录时显示退出账号，否则隐藏
			setEdit.setVisibility(View.VISIBLE);
		} else {
			setEdit.setVisibility(View.GONE);
		}
		setOpinion.setOnClickListener(this);
		setScore.setOnClickListener(this);
		setRecommend.setOnClickListener(this);
		setEliminate.setOnClickListener(this);
		setAbout.setOnClickListener(this);
		setEdit.setOnClickListener(this);
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
		// Runs for every message before the id is examined.
		clossAllLayout();
		if (id == Constants.WHAT_LOGINOUT_SUCCESS) {
			Global.getInstance().clearUser(this);
			finish();
		} else if (id == Constants.WHAT_LOGINOUT_FAIL) {
			// args[0] is the response's rspInf, passed along by onDone.
			showToastText(String.valueOf(args[0]));
		}
		// A separate if-chain from the logout ids, so share messages are matched here
		// independently.
		if (id == Constants.WHAT_SHARE_SUCCESS) {
			title = data.getTitle();
			content = data.getContent();
			actUrl = data.getActUrl();
			contImg = data.getContImg();
		} else if (id == Constants.WHAT_SHARE_FAIL) {
			showToastText(String.valueOf(args[0]));
		}
	}

	private void share() {
		BaseReq baseReq = new BaseReq("share.do");
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	private void reqlogout() {
		showLoadSmall();
		BaseReq baseReq = new BaseReq("logout.do");
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		if ("logout.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {// 成功
				runCallFunctionInHandler(Constants.WHAT_LOGINOUT_SUCCESS);
			} else {// 失败
				runCallFunctionInHandler(Constants.WHAT_LOGINOUT_FAIL,
						responseBean.getRspInf());
			}
		}
		if ("share.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				data = (ShareResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_SHARE_SUCCESS);
			} else {
				runCallFunctionInHandler(Constants.WHAT_SHARE_FAIL,
						responseBean.getRspInf());
			}
		}
		// After routing its own keys, the response is also passed to the base class.
		return super.onDone(responseBean);
	}

	@Override
	public void onClick(View v) {
		// Repeated rapid taps are dropped.
		if (Utils.isFastClick()) {
			return;
		} else {
			Intent intent = null;
			if (v == setOpinion) {// 意见反馈
				MobclickAgent.onEvent(this, "MSetOpinion");
				intent = new Intent(getApplicationContext(),
						FeedbackActivity.class);
			} else if (v == setScore) {// 给好评
				MobclickAgent.onEvent(this, "MSetScore");
				// Opens the store page for this app's own package name.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (v == setRecommend) {// 分享给好友
				MobclickAgent.onEvent(this, "MSetShareToFriend");
				ShareMediaItem shareMediaItem = new ShareMediaItem();
				shareMediaItem.setUrl(actUrl);
				shareMediaItem.setPicUrl(contImg);
				shareMediaItem.setTitle(title);
				shareMediaItem.setType("3");
				shareMediaItem.setContent(content);

				new DialogShare(this, shareMediaItem).show();
			} else if (v == setEliminate) {// 清除缓存
				MobclickAgent.onEvent(this, "MSetClearCache");
				// 获取缓存信息判断是否清除完毕
				handler.postDelayed(runnable, DELYED);
				try {
					showLoadSmall();
					DataCleanManager.getTotalCacheSize(this);
					DataCleanManager.clearAllCache(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (v == setAbout) {
				MobclickAgent.onEvent(this, "MSetAboutOus");
				intent = new Intent(getApplicationContext(), AboutActivity.class);
			} else if (v == setEdit) {// 退出账号
				showPermissionsDialog();
			}
			// Only rows that build an intent navigate; the share, cache and logout rows finish
			// their work above.
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	private void showPermissionsDialog() {// 退出对话框
		// Neither auto-dismissed nor cancelable, so the only way out is a button; each button
		// dismisses the dialog itself, and only the positive one sends the logout request.
		tempDialog = new AlertDialogWrapper.Builder(SetActivity.this)
				.setMessage("您确定要退出信用卡特惠吗?").autoDismiss(false)
				.setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						reqlogout();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
