/*
 * Drives the personal-center panel that a ViewStubCompat inflates into a PullDoorView belonging to
 * MainActivity. onInflate binds views and listeners, and onResume loads the profile through the
 * persInfo.do request. onDone turns each server reply into a message for mHandler, whose callback
 * refreshes the views or opens screens. A click on a menu row either starts an activity at once
 * or, when the user is logged out, is parked in nextInten behind the login dialog and replayed
 * after login. The account row sends account.do and opens WebActivity with an auto-submitting form
 * built from the reply.
 */
package com.bratelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.CardProgresActivity;
import com.bratelio.activity.FollowBankActivity;
import com.bratelio.activity.MainActivity;
import com.bratelio.activity.MessageActivity;
import com.bratelio.activity.MyCouponsActivity;
import com.bratelio.activity.MyGroupPurchaseActivity;
import com.bratelio.activity.MyPointsActivity;
import com.bratelio.activity.PersonalDataActivity;
import com.bratelio.activity.RealNameAuthenticationActivity;
import com.bratelio.activity.SetActivity;
import com.bratelio.activity.WebActivity;
import com.bratelio.bean.resp.AccountResp;
import com.bratelio.bean.resp.PersInfoResp;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.utils.Constants;
import com.bratelio.widget.PullDoorView;
import com.bratelio.widget.image.CircleImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * A plain listener object rather than an Android Fragment, so nothing here ties onResume or
 * onActivityResult to a lifecycle; they are public methods the host has to call.
 */
public class PersonalFragment implements ViewStubCompat.OnInflateListener,
		View.OnClickListener, ProcessListener {

	/**
	 * Null until onInflate runs, and show, isShow, hide and close dereference it, so those need
	 * the stub inflated first.
	 */
	private PullDoorView mRootView;
	private MainActivity mActivity;
	// 收缩与扩展
	private View butDirecMenu;
	// 功能列表
	private View layoutMenus;
	/**
	 * True while the list sits at minMenus; expandMenus flips it before choosing, so true to false
	 * plays the min-to-max grow animation and false to true the shrink.
	 */
	private boolean isMenusExpand = true;
	/**
	 * One shared params object that both height animations write to on every frame.
	 */
	private ViewGroup.LayoutParams mLayoutMenusParams;
	/**
	 * Rotate1 turns the arrow 0 to 180 and pairs with the grow animation, Rotate2 turns it back;
	 * all four animations are built lazily on the first toggle.
	 */
	private RotateAnimation mAnimRotate1, mAnimRotate2;
	private Animation mAnimHeight1, mAnimHeight2;
	/**
	 * Pixel heights read from dimension resources in onInflate; each animation frame interpolates
	 * between them.
	 */
	private int minMenus, maxMenus;

	/**
	 * The activity is the context for requests, dialogs, Glide and every started intent.
	 */
	public PersonalFragment(MainActivity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	public void onInflate(ViewStubCompat arg0, View arg1) {
		// The cast requires the stub's layout root to be a PullDoorView.
		mRootView = (PullDoorView) arg1;

		minMenus = mRootView.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.sxp_personal_min_height);
		maxMenus = mRootView.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.sxp_personal_max_height);

		// findViews must run before addAction, which attaches listeners to the views it found.
		findViews();
		addAction();
	}

	/**
	 * tv_ponint shows getCurBal, tvDiec the coupon count and tvBank the bank count from
	 * PersInfoResp.
	 */
	private TextView tvBank, tv_ponint, tvName, tvPhone, tvDiec;
	private CircleImageView imgFace;
	private LinearLayout layoutBank, layoutCoupons, layoutAssets, layoutMessage,
			layoutCard, layoutGroup, layoutCredit, layoutSet, layoutMyPoint;

	private void findViews() {

		tvBank = (TextView) mRootView.findViewById(R.id.tvBank);
		tv_ponint = (TextView) mRootView.findViewById(R.id.tv_ponint);
		tvName = (TextView) mRootView.findViewById(R.id.tvName);
		tvPhone = (TextView) mRootView.findViewById(R.id.tvPhone);
		tvDiec = (TextView) mRootView.findViewById(R.id.tvDiec);

		imgFace = (CircleImageView) mRootView.findViewById(R.id.imgFace);

		layoutBank = (LinearLayout) mRootView.findViewById(R.id.my_bank);
		layoutCoupons = (LinearLayout) mRootView
				.findViewById(R.id.my_coupons);
		layoutAssets = (LinearLayout) mRootView.findViewById(R.id.my_assets);
		layoutMessage = (LinearLayout) mRootView.findViewById(R.id.my_message);
		layoutCard = (LinearLayout) mRootView.findViewById(R.id.my_card);
		layoutGroup = (LinearLayout) mRootView
				.findViewById(R.id.my_group_purchase);

		layoutCredit = (LinearLayout) mRootView.findViewById(R.id.my_credit);
		layoutSet = (LinearLayout) mRootView.findViewById(R.id.my_set);
		layoutMyPoint = (LinearLayout) mRootView
				.findViewById(R.id.my_point);

		layoutMenus = mRootView.findViewById(R.id.layoutMenus);
		// The toggle button is looked up inside layoutMenus, not the whole root.
		butDirecMenu = layoutMenus.findViewById(R.id.butDirecMenu);
	}

	private void addAction() {
		imgFace.setOnClickListener(this);
		// layoutMenus matches no branch in onClick: when logged in its click starts nothing, and
		// when logged out it opens the login dialog with no pending intent.
		layoutMenus.setOnClickListener(this);
		butDirecMenu.setOnClickListener(this);
		layoutAssets.setOnClickListener(this);
		layoutMessage.setOnClickListener(this);
		layoutCard.setOnClickListener(this);
		layoutGroup.setOnClickListener(this);
		layoutCredit.setOnClickListener(this);
		layoutSet.setOnClickListener(this);
		layoutCoupons.setOnClickListener(this);
		layoutBank.setOnClickListener(this);
		layoutMyPoint.setOnClickListener(this);

		mRootView
				.setmPullDoorViewListener(new PullDoorView.PullDoorViewListener() {

					@Override
					public void scroll(float scrollY) {
						// 旋转
						mActivity.setButMyangle(90 - 90 * scrollY);
					}

					@Override
					public void close() {
						// 完全关闭时
						mActivity.setButMyangle(0.0f);
						// Hiding the root makes isShow report false.
						mRootView.setVisibility(View.GONE);
					}
				});

	}

	private void reqAccount() {
		BaseReq baseReq = new BaseReq("account.do");
		// The reply comes back through onDone under the key "account.do".
		ProcessManager.getInstance().addProcess(mActivity, baseReq, this);
	}

	private void reqPersInfo() {
		BaseReq baseReq = new BaseReq("persInfo.do");
		baseReq.setWaitTime(400);
		ProcessManager.getInstance().addProcess(mActivity, baseReq, this);
	}

	private void goRealName() {
		Intent i = new Intent(mActivity, RealNameAuthenticationActivity.class);
		// RESULT_IDENTITY is the request code onActivityResult matches to replay nextInten.
		mActivity
				.startActivityForResult(i, Constants.RESULT_IDENTITY);
	}

	private void initDataValue() {
		// tvName is null before inflation, so a call made then changes nothing.
		if (tvName != null) {
			// A null mResp means logged out or a session cleared by persInfo.do, so the
			// placeholder values and the logged-out avatar are shown.
			if (mResp == null) {
				tvName.setText("小惠");
				tvPhone.setText("");
				tv_ponint.setText("0");
				tvDiec.setText("0");
				tvBank.setText("0");
				imgFace.setImageResource(R.mipmap.img_touxiang_wdl);
			} else {
				String getRealNm = mResp.getRealNm();
				String tempName = null;
				// Masks the start of the real name: longer than two characters, the first two
				// become "**" if CheckName accepts them, otherwise only the first becomes "*"; two
				// or fewer, the first becomes "*". For example "ABC" with CheckName false becomes
				// "*BC".
				if (!TextUtils.isEmpty(getRealNm)) {
					if (getRealNm.length() > 2) {
						String substring = getRealNm.substring(0, 2);
						if (PersonalDataActivity
								.CheckName(substring)) {
							tempName = getRealNm.replaceFirst(substring, "**");
						} else {
							substring = getRealNm.substring(0, 1);
							tempName = getRealNm.replaceFirst(substring, "*");
						}
					} else {
						String substring = getRealNm.substring(0, 1);
						tempName = getRealNm.replaceFirst(substring, "*");
					}
				}
				// tempName stays null only when the real name is empty, and that case shows the
				// placeholder instead.
				tvName.setText(TextUtils.isEmpty(mResp.getRealNm()) ? "小惠" : tempName);
				// Masks the middle four digits of an eleven-digit run, for example 13800001234
				// becomes 138****1234; a number without such a run is shown unchanged.
				tvPhone.setText(mResp.getMblNo().replaceAll(
						"(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
				tv_ponint.setText(mResp.getCurBal());
				tvDiec.setText(mResp.getCoupon());
				tvBank.setText(mResp.getBankCout());
				// An empty head image URL falls back to the logged-in default avatar, distinct
				// from the logged-out one above.
				if (TextUtils.isEmpty(mResp.getHeadImg())) {
					imgFace.setImageResource(R.mipmap.img_touxiang_ydl);
				} else {
					Glide.with(mActivity).load(mResp.getHeadImg())
							.centerCrop().dontAnimate().into(imgFace);
				}
			}
		}
	}

	public void onResume() {
		// When logged in the views only change once the persInfo.do reply reaches onDone;
		// otherwise they are reset at once.
		if (Global.getInstance().isLogin()) {
			reqPersInfo();
		} else {
			mResp = null;
			initDataValue();
		}
	}

	private DialogLogin mLogin;
	private PersInfoResp mResp;

	private void showDialogLogin() {
		// The dialog is built once and reused; after a login it reloads the profile and replays
		// any intent parked by showLogin.
		if (mLogin == null) {
			mLogin = new DialogLogin(mActivity);
			mLogin.setLoginListener(new DialogLogin.onLoginListener() {
				@Override
				public void loginSuccess() {
					reqPersInfo();
					if (nextInten != null) {
						startActivity(nextInten);
					}
				};
			});
		}
		mLogin.show();
	}

	@Override
	public void onClick(View v) {
		// Drops clicks that Utils.isFastClick reports as too quick.
		if (Utils.isFastClick()) {
			return;
		}

		// Stays null for the menu toggle and for any view without a branch, so nothing is started
		// for them.
		Intent intent = null;
		if (v == butDirecMenu) {
			expandMenus();
		} else if (v == imgFace) {
			MobclickAgent.onEvent(mActivity, "MyHeadImge");
			intent = new Intent(mActivity, PersonalDataActivity.class);
		} else if (v == layoutAssets) {//我的
			MobclickAgent.onEvent(mActivity, "MyAccount", "我的");
			// Marker intent with no target class; startActivity recognises the action "reqAccount"
			// and sends account.do instead of starting an activity.
			intent = new Intent();
			intent.setAction("reqAccount");
		} else if (v == layoutMessage) {
			MobclickAgent.onEvent(mActivity, "MyMessage");
			intent = new Intent(mActivity, MessageActivity.class);
		} else if (v == layoutCard) {
			MobclickAgent.onEvent(mActivity, "MyCreditCardProgress");
			intent = new Intent(mActivity, CardProgresActivity.class);
		} else if (v == layoutGroup) {
			MobclickAgent.onEvent(mActivity, "MyGroup");
			intent = new Intent(mActivity, MyGroupPurchaseActivity.class);
		} else if (v == layoutCredit) {
			MobclickAgent.onEvent(mActivity, "MyCredit");
			intent = new Intent(mActivity, WebActivity.class);
			// Uses the credit URL at once when it is loaded; otherwise the "MyCredit" marker makes
			// startActivity resolve the URL from mResp later, and only if mResp is set by then.
			if (mResp != null && !TextUtils.isEmpty(mResp.getCreditUrl())) {
				intent.putExtra("url", mResp.getCreditUrl());
			} else {
				intent.setAction("MyCredit");
			}
		} else if (v == layoutSet) {
			MobclickAgent.onEvent(mActivity, "MySet");
			intent = new Intent(mActivity, SetActivity.class);
		} else if (v == layoutCoupons) {
			MobclickAgent.onEvent(mActivity, "MyCoupon");
			intent = new Intent(mActivity, MyCouponsActivity.class);
		} else if (v == layoutBank) {
			MobclickAgent.onEvent(mActivity, "MyGZBank");
			intent = new Intent(mActivity, FollowBankActivity.class);
		} else if (v == layoutMyPoint) {
			MobclickAgent.onEvent(mActivity, "MyIntegral");
			intent = new Intent(mActivity, MyPointsActivity.class);
		}

		// Settings, messages and the menu toggle work without a login; every other row needs one,
		// or its intent is deferred through showLogin.
		if ((v == layoutSet) || (v == butDirecMenu) || (v == layoutMessage)
				|| Global.getInstance().isLogin()) {
			if (intent != null)
				startActivity(intent);
		} else {
			showLogin(intent);
		}

	}

	/**
	 * Intent replayed after a successful login or after real-name authentication returns
	 * RESULT_OK.
	 */
	private Intent nextInten;

	/**
	 * Dispatches on the intent's action: the account marker sends account.do or first asks for
	 * real-name authentication, the credit marker opens the stored credit URL, and anything else
	 * is started as is.
	 */
	private void startActivity(Intent i) {
		if (i != null) {
			if ("reqAccount".equals(i.getAction())) {
				// An empty id number in the PersInfoResp stored in Global by persInfo.do sends the
				// user to real-name authentication first; right after a login there is none yet, and
				// account.do's URM0014 does the same.
				if (Global.getInstance().getUserInfo() != null && TextUtils.isEmpty(((PersInfoResp) Global
						.getInstance().getUserInfo()).getIdNo())) {
					mHandler.sendEmptyMessage(Constants.WHAT_REALNAME);
				} else {
					reqAccount();
				}
			} else if ("MyCredit".equals(i.getAction())) {
				// With no profile loaded yet, the credit marker is silently dropped.
				if (mResp != null) {
					Intent intent = new Intent(mActivity, WebActivity.class);
					intent.putExtra("url", mResp.getCreditUrl());
					mActivity.startActivity(intent);
				}
			} else {
				mActivity.startActivity(i);
				// Marker intents are not cleared here, so a parked account request stays in
				// nextInten and onActivityResult can send it again once real-name authentication
				// succeeds.
				if (i == nextInten)
					nextInten = null;
			}
		}
	}

	private void expandMenus() {
		isMenusExpand = !isMenusExpand;
		// Cancels an animation still running so a fast second toggle starts from the new state.
		layoutMenus.clearAnimation();

		if (mAnimRotate1 == null) {
			initAnim();
		}

		if (isMenusExpand) {
			layoutMenus.startAnimation(mAnimHeight2);
			butDirecMenu.startAnimation(mAnimRotate2);
		} else {
			layoutMenus.startAnimation(mAnimHeight1);
			butDirecMenu.startAnimation(mAnimRotate1);
		}
	}

	public void showLogin(Intent intent) {
		nextInten = intent;
		showDialogLogin();
	}

	private void initAnim() {
		// Captures the menu's params once; both height animations write to this same object.
		mLayoutMenusParams = layoutMenus.getLayoutParams();

		int duration = 1000;

		mAnimRotate1 = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimRotate1.setDuration(duration);
		// fillAfter keeps the arrow rotated after the animation ends; the height animations need
		// no such flag because they set the real layout height.
		mAnimRotate1.setFillAfter(true);

		mAnimRotate2 = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimRotate2.setDuration(duration);
		mAnimRotate2.setFillAfter(true);

		mAnimHeight1 = new Animation() {
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Grows from minMenus to maxMenus; with 100 and 300 pixels, interpolatedTime 0.5
				// gives a height of 200.
				mLayoutMenusParams.height = (int) (minMenus + (maxMenus - minMenus)
						* interpolatedTime);
				layoutMenus.setLayoutParams(mLayoutMenusParams);
			};
		};
		// Grow decelerates and shrink accelerates, each over 1000 ms.
		mAnimHeight1.setInterpolator(new DecelerateInterpolator());
		mAnimHeight1.setDuration(duration);

		mAnimHeight2 = new Animation() {
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				mLayoutMenusParams.height = (int) (maxMenus + (minMenus - maxMenus)
						* interpolatedTime);
				layoutMenus.setLayoutParams(mLayoutMenusParams);
			};
		};
		mAnimHeight2.setInterpolator(new AccelerateInterpolator());
		mAnimHeight2.setDuration(duration);
	}

	/**
	 * Resets the list to minMenus without animation and clears the arrow's kept rotation; it does
	 * nothing before inflation.
	 */
	public void defaultStyle() {
		if (layoutMenus != null) {
			mLayoutMenusParams = layoutMenus.getLayoutParams();
			mLayoutMenusParams.height = minMenus;
			isMenusExpand = true;
			butDirecMenu.clearAnimation();
			layoutMenus.setLayoutParams(mLayoutMenusParams);
		}
	}

	/*
	 * 显示
	 */
	public void show() {
		// Visibility is restored first because close and the listener's close callback leave the
		// root GONE.
		mRootView.setVisibility(View.VISIBLE);
		mRootView.show();
	}

	/*
	 * 是否显示
	 */
	public boolean isShow() {
		return mRootView.getVisibility() == View.VISIBLE;
	}

	/*
	 * 隐藏
	 */
	public void hide() {
		// Unlike close, this does not reset the button angle or visibility itself.
		mRootView.close();
	}

	public void close() {
		// Closes through close2, then resets the angle and hides the root right away.
		mRootView.close2();
		mActivity.setButMyangle(0.0f);
		mRootView.setVisibility(View.GONE);
	}

	/**
	 * Runs the UI work that onDone requests: WHAT_CALL_UPDATE carries the account form HTML for
	 * WebActivity, and WHAT_FAIL shows the server message and then redraws from the last known
	 * mResp; every message is consumed.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message arg0) {

			if (arg0.what == Constants.WHAT_USREXIST) {
				initDataValue();
			} else if (arg0.what == Constants.WHAT_CALL_UPDATE) {
				Intent mIntent = new Intent(mActivity, WebActivity.class);
				mIntent.putExtra("data", String.valueOf(arg0.obj));
				mActivity.startActivity(mIntent);
			} else if (arg0.what == Constants.WHAT_FAIL) {
				Toast.makeText(mActivity, String.valueOf(arg0.obj),
						Toast.LENGTH_SHORT).show();
				initDataValue();
			} else if (arg0.what == Constants.WHAT_REALNAME) {
				goRealName();
			} else if (arg0.what == Constants.WHAT_CALL_LOGIN) {
				showDialogLogin();
			}
			return true;
		}
	});

	@Override
	public boolean onDone(BaseResp responseBean) {
		if ("account.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				Message msg = new Message();
				msg.what = Constants.WHAT_CALL_UPDATE;
				msg.obj = buildReqHtmlStr((AccountResp) responseBean);
				mHandler.sendMessage(msg);
			} else {
				if ("URM0014".equals(responseBean.getRspCd())) {
					mHandler.sendEmptyMessage(Constants.WHAT_REALNAME);
				} else if ("URM0005".equals(responseBean.getRspCd())) {
					mHandler.sendEmptyMessage(Constants.WHAT_CALL_LOGIN);
				} else {
					Message msg = new Message();
					msg.what = Constants.WHAT_FAIL;
					msg.obj = responseBean.getRspInf();
					mHandler.sendMessage(msg);
				}
			}
		} else if ("persInfo.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				mResp = (PersInfoResp) responseBean;
				// Storing the profile in Global lets startActivity check the id number before an
				// account request.
				Global.getInstance().setUserInfo(mResp);
				mHandler.sendEmptyMessage(Constants.WHAT_USREXIST);
			} else {
				if ("URM0005".equals(responseBean.getRspCd())) {
					mResp = null;
					Global.getInstance().clearUser(mActivity);
					mHandler.sendEmptyMessage(Constants.WHAT_USREXIST);
				} else {
					Message msg = new Message();
					msg.what = Constants.WHAT_FAIL;
					msg.obj = responseBean.getRspInf();
					mHandler.sendMessage(msg);
				}
			}
		}
		return true;
	}

	/**
	 * Builds a page whose onload posts the AccountResp fields as hidden inputs to getReqUrl, so
	 * when WebActivity loads it the form is submitted straight away.
	 */
	private String buildReqHtmlStr(AccountResp mAccountResp) {
		String retStr = "<html><head>"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
				+ "</head><body onload=\"javascript:submitForm()\"><form name=\"mainform\" method=\"post\""
				+ " action=\""
				+ mAccountResp.getReqUrl()
				+ "\" id=\"mainform\">"
				+ "<input type=\"hidden\"  id=\"inputCharset\" name=\"inputCharset\" value='"
				+ mAccountResp.getInputCharset()
				+ "' />"
				+ "<input type=\"hidden\"  id=\"version\" name=\"version\" value='"
				+ mAccountResp.getVersion()
				+ "' />"
				+ "<input type=\"hidden\"  id=\"channelId\" name=\"channelId\" value='"
				+ mAccountResp.getChannelId()
				+ "' />"
				+ "<input type=\"hidden\"  id=\"memberId\" name=\"memberId\" value='"
				+ mAccountResp.getMemberId()
				+ "' />"
				+ "<input type=\"hidden\"  id=\"signType\" name=\"signType\" value='"
				+ mAccountResp.getSignType()
				+ "' />"
				+ "<input type=\"hidden\"  id=\"signMsg\" name=\"signMsg\" value='"
				+ mAccountResp.getSignMsg()
				+ "' />"

				+ "</form>"
				+ "<script language=\"JavaScript\" type=\"text/JavaScript\"> function submitForm(){mainform.submit();"
				+ "}</"
				+ "script>"
				+ "</form>"
				+ "</body>"
				+ "</body></html>";

		return retStr;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful real-name result replays the parked intent; a null nextInten is
		// ignored by startActivity.
		if (requestCode == Constants.RESULT_IDENTITY
				&& resultCode == Activity.RESULT_OK) {
			startActivity(nextInten);
		}
	}
}
