/*
 * Runs the app's main screen: three tab fragments in a ViewPager, a left panel with account
 * details and counters that is revealed by sliding the content view, and a title bar with city,
 * filter, map, order and search controls. onCreate looks up views, wires listeners, reads stored
 * settings and login data, and sends three start-up requests whose successful responses onResponse
 * caches through AccountInfoUtils. Count responses are reposted as MSG_PUSH_COUNT and
 * MSG_SAVE_COUNTS events, and onEvent writes them into the panel's badge views. dispatchTouchEvent
 * drives the panel drag through panelState and scrollOffsetX. onActivityResult handles the screens
 * this activity starts, and pendingAction lets a panel tap made while logged out continue after
 * login.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.bratelio.R;
import com.bratelio.activity.account.BindMobileActivity;
import com.bratelio.activity.account.LoginActivity;
import com.bratelio.activity.applybankcard.BankListActivity;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.activity.fragment.ActivityFragment;
import com.bratelio.activity.fragment.BaseTabFragment;
import com.bratelio.activity.fragment.DiscountFragment;
import com.bratelio.activity.fragment.NearbyFragment;
import com.bratelio.activity.todayspecial.TodaySpecialsActivity;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.req.PushNumReqData;
import com.bratelio.bean.req.SearchKeywordsReqData;
import com.bratelio.bean.req.SetUserInfoReqData;
import com.bratelio.bean.req.UserSaveReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetCityListResp;
import com.bratelio.bean.resp.GetMyBanksResp;
import com.bratelio.bean.resp.GetUserPushNumResp;
import com.bratelio.bean.resp.GetUserSaveResp;
import com.bratelio.bean.resp.SearchKeywordResp;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestManager;
import com.bratelio.view.RoundImageView2;
import com.bratelio.view.SlidePanelAnimator;
import com.bratelio.view.TabHeaderTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Event ids, request codes, postEvent, sendRequest, imageQualityMode and the count fields come
 * from BaseActivity, because this class does not declare them.
 */
public class MainActivity2 extends BaseActivity {
	/**
	 * Each id takes the next value of the shared nextEventId counter when the class initialises,
	 * so these do not clash with ids taken from the counter before them. onEvent treats
	 * MSG_RESERVED as a no-op.
	 */
	public static final int MSG_RESERVED = nextEventId++;
	public static final int MSG_PUSH_COUNT = nextEventId++;
	public static final int MSG_SAVE_COUNTS = nextEventId++;

	View orderButton;
	private View searchButton;
	private View filterButton;
	private View mapButton;
	private RelativeLayout todaySpecialButton;

	View titleBar;
	private TextView weekView;
	private View leftLayoutView;
	private RoundImageView2 accountIcon;
	private TextView accountNameView;
	private View contentView;
	private View leftPanelView;
	private Button settingButton;
	private Button noPicButton;
	private TextView newMsgCountView;
	private TextView bankCardCountView;
	private TextView merCountView;
	private TextView preferCountView;

	private View citySelectView;
	/**团购*/
	private View groupBuyView;
	/**我的消息*/
	private View newMsgView;
	/**申请银行卡*/
	private View applyBankCardView;
	/**我的商户*/
	private View myMerCollectionView;
	/**我的银行卡*/
	private View myBankCardView;
	/**我的优惠*/
	private View myPreferCollectionView;
	private View greyPanel;

	ViewPager tabPager;
	private TabHeaderTextView tabHeader;

	DiscountFragment discountFragment;
	private ActivityFragment activityFragment;
	private NearbyFragment nearbyFragment;

	/**
	 * Social service used to fetch user and platform info, to clear third-party login on logout,
	 * and to look up SSO handlers for result codes that onActivityResult does not handle itself.
	 */
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);

	private TextView cityNameView;

	/**
	 * Read from AccountInfoUtils in initViews and again in initData. noPicButton flips it, saves
	 * it and pushes it to the discount and nearby fragments.
	 */
	private boolean noPicMode;
	/**
	 * Two back presses within this many milliseconds close the app. See dispatchKeyEvent.
	 */
	public static final long EXIT_INTERVAL_MILLIS = 3000L;
	private long lastBackPressTime;
	/**
	 * Records which panel entry was tapped while logged out, so that a successful login can open
	 * it. It is set back to 0 after every login result.
	 */
	private int pendingAction;

	/**
	 * Registers with the push service using the global API key. Any exception is swallowed, so a
	 * push failure cannot stop refreshUserData, which calls this on each refresh.
	 */
	public void startPushService() {
		try {
			PushManager.startWork(getApplicationContext(), 0, AppGlobals.pushApiKey);
			AppGlobals.log("开始绑定服务...key=" + AppGlobals.pushApiKey);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends three requests with this activity as listener. Their keys match the branches in
	 * onResponse, which saves successful replies. The keyword request uses AppGlobals.cityName as
	 * it is when this runs.
	 */
	public void loadInitialData() {
		BaseReq baseRequest = new BaseReq();
		baseRequest.setKey("getCityList");
		BaseReqData loginReq = new BaseReqData();
		baseRequest.setReqData(loginReq);
		RequestManager.getInstance().send(this, baseRequest, this);

		baseRequest = new BaseReq();
		baseRequest.setKey("searchKeywords");
		SearchKeywordsReqData searchKeywordsReqData = new SearchKeywordsReqData();
		searchKeywordsReqData.setCityName(AppGlobals.cityName);
		baseRequest.setReqData(searchKeywordsReqData);
		RequestManager.getInstance().send(this, baseRequest, this);

		baseRequest = new BaseReq();
		baseRequest.setKey("getMyBanks");
		loginReq = new BaseReqData();
		baseRequest.setReqData(loginReq);
		RequestManager.getInstance().send(this, baseRequest, this);

	}

	/**
	 * lastLoginState is a snapshot that onResume compares with the live login state, to notice
	 * logins or logouts made on other screens.
	 */
	@Override
	public void initData() {
		noPicMode = AccountInfoUtils.isNoPicMode(this);
		AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
		lastLoginState = AppGlobals.isLoggedIn();
	}

	/**
	 * After a recreation the fragment manager still holds the fragments, so they are looked up by
	 * tag first. Only a missing discount fragment triggers creating and adding all three.
	 */
	private void setupTabPager() {
		FragmentManager fragMgr = getSupportFragmentManager();
		FragmentTransaction trans = fragMgr.beginTransaction();
		tabPager = (ViewPager) findViewById(R.id.tab_pager);
		pagerAdapter = new TabPagerAdapter();
		tabPager.setAdapter(pagerAdapter);
		tabPager.setOnPageChangeListener(new TabPageChangeListener());

		discountFragment = (DiscountFragment) fragMgr.findFragmentByTag("tab-pager-dis");
		activityFragment = (ActivityFragment) fragMgr.findFragmentByTag("tab-pager-act");
		nearbyFragment = (NearbyFragment) fragMgr.findFragmentByTag("tab-pager-near");
		if (discountFragment == null) {
			discountFragment = new DiscountFragment();
			activityFragment = new ActivityFragment();
			nearbyFragment = new NearbyFragment();

			trans.add(R.id.tab_pager, discountFragment, "tab-pager-dis");
			trans.add(R.id.tab_pager, nearbyFragment, "tab-pager-near");
			trans.add(R.id.tab_pager, activityFragment, "tab-pager-act");
		}
		// Every fragment starts hidden. The adapter's instantiateItem shows the ones the pager
		// attaches.
		trans.hide(discountFragment);
		trans.hide(activityFragment);
		trans.hide(nearbyFragment);

		trans.commitAllowingStateLoss();
		// Applies the adds right away so the fragments exist before the pager's first finishUpdate
		// tries to show them.
		fragMgr.executePendingTransactions();
	}

	/**
	 * Order matters: views must be found before listeners are attached to them, and login data
	 * must be loaded before refreshLoginHeader reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_main2);

		initViews();
		initListeners();
		initData();

		loadInitialData();

		setupTabPager();

		// ImageManager.init must come before any getInstance call, including the one inside
		// refreshLoginHeader.
		ImageManager.init(this);
		ImageManager.getInstance().setImageMode(imageQualityMode);

		refreshLoginHeader();
		refreshUserData();

	}

	/**
	 * Chooses the header look from the login type on AppGlobals.loginData. Null data or type "0"
	 * shows the greyed default avatar and the login prompt. Type "3" shows the masked mobile
	 * number. Types "1" and "2" show the third-party name and the mobile-binding row.
	 */
	public void refreshLoginHeader() {
		/**小头像变灰时的颜色*/
		int disableColorFilter = 0xffcfcfcf;
		int noFilterColor = getResources().getColor(R.color.hisun_tab_color_selected);

		if (AppGlobals.loginData == null) {
			accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
			accountIcon.setMaskingColor(disableColorFilter);
			accountNameView.setText("点击登录");
			loginTagImage.setVisibility(View.GONE);
			mblInfoView.setVisibility(View.GONE);
		} else {
			// A missing type is written back onto loginData as "0", so the account renders as
			// logged out.
			if (AppGlobals.loginData.getLoginType() == null)
				AppGlobals.loginData.setLoginType("0");

			if (AppGlobals.loginData.getLoginType().equals("0")) {
				accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
				accountIcon.setMaskingColor(disableColorFilter);
				accountNameView.setText("点击登录");
				loginTagImage.setVisibility(View.GONE);
				mblInfoView.setVisibility(View.GONE);
			} else if (AppGlobals.loginData.getLoginType().equals("3")) { // 手机号码登录
				accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img);
				accountNameView.setText(AppGlobals.maskMobile(AppGlobals.loginData
						.getMblNo()));
				loginTagImage.setVisibility(View.VISIBLE);
				loginTagImage.setImageResource(R.drawable.hisun_icon_cbl_login_tag_mbl);
				accountIcon.setMaskingColor(noFilterColor);
				mblInfoView.setVisibility(View.GONE);
			} else if (AppGlobals.loginData.getLoginType().equals("2") || AppGlobals.loginData.getLoginType().equals("1")){ // 腾讯或新浪登陆
				// Type "1" selects one tag drawable and type "2" the other. Everything else in
				// this branch is shared.
				boolean isSina = AppGlobals.loginData.getLoginType().equals("1");
				loginTagImage.setVisibility(View.VISIBLE);
				loginTagImage.setImageResource(isSina ? R.drawable.hisun_icon_cbl_login_tag_sina : R.drawable.hisun_icon_cbl_login_tag_qq);
				accountIcon.setMaskingColor(noFilterColor);
				accountNameView.setText(AppGlobals.loginData.getTencentUserName());

				mblInfoView.setVisibility(View.VISIBLE);
				// With no bound number, the row shows a binding prompt instead and hides the edit
				// icon.
				if (AppGlobals.loginData.getMblNo() != null) {
					mblTextView.setVisibility(View.VISIBLE);
					mblTextView.setText(AppGlobals.maskMobile(AppGlobals.loginData.getMblNo()));
					editMblIcon.setVisibility(View.VISIBLE);
				} else {
					mblTextView.setText("您还没有绑定手机号，立即绑定");
					editMblIcon.setVisibility(View.GONE);
				}

			}

			// Runs after the type branch and overrides its avatar. With no image URL the avatar is
			// the grey default. Otherwise a cached bitmap is used if ImageManager has it, or else
			// a placeholder. When the image arrives, EVENT_IMAGE_LOADED with type 7 calls this
			// method again to apply it.
			if (AppGlobals.loginData.getTecentUserImgUrl() == null) {
				accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
				accountIcon.setMaskingColor(disableColorFilter);
			} else {
				ImageManager.ImageDesc desc = new ImageManager.ImageDesc(AppGlobals.loginData.getTencentUserId(), 7, AppGlobals.loginData.getTecentUserImgUrl());
				Bitmap bitmap = ImageManager.getInstance().getBitmap(desc);
				if (bitmap != null) {
					accountIcon.setAvatarBitmap(bitmap, desc);
				} else {
					accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img);
				}
			}
		}
	}

	private boolean lastLoginState = false;
	/**
	 * Image mode is set again because another screen may have changed ImageManager's shared mode.
	 */
	@Override
	protected void onResume() {
		ImageManager.getInstance().setImageMode(imageQualityMode);
		super.onResume();

		updateCounts();

		// A city picked on another screen is staged in AppGlobals.pendingCityName. Clearing it
		// after use means it is applied once.
		if (AppGlobals.pendingCityName != null) {
			setCityName(AppGlobals.pendingCityName);
			AppGlobals.pendingCityName = null;
		}

		// Reloads only when the login state differs from the last snapshot, then stores the new
		// state so the next resume does not reload again.
		if (lastLoginState != AppGlobals.isLoggedIn()) { // 是否由登陆状态刷新
			AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
			refreshLoginHeader();
			refreshUserData();

			lastLoginState = AppGlobals.isLoggedIn();
		}
	}

	/**
	 * The badge is hidden for a zero count and whenever nobody is logged in, whatever the count.
	 */
	public void showNewMsgCount(int count) {
		if (count == 0 || !AppGlobals.isLoggedIn())
			newMsgCountView.setVisibility(View.GONE);
		else{
			newMsgCountView.setVisibility(View.VISIBLE);
			newMsgCountView.setText(count + "");
		}
	}

	/**
	 * Negative counts display as 0. For example, a bank card count of -1 shows "0".
	 */
	public void updateCounts(){
		bankCardCountView.setText((bankCardCount >= 0 ? bankCardCount : 0) + "");
		merCountView.setText((savedMerCount >= 0 ? savedMerCount : 0) + "");
		preferCountView.setText((savedPreferCount >= 0 ? savedPreferCount : 0) + "");
	}
	/**
	 * Central handler for posted events, including the count events this class reposts from
	 * onResponse.
	 */
	@Override
	public void onEvent(int eventType, Object... params) {
		if (eventType == EVENT_NEARBY_UPDATE) {
			nearbyFragment.postEvent(EVENT_NEARBY_UPDATE);
		} else if (eventType == EVENT_IMAGE_LOADED) {
			// Loaded images are routed by descriptor type. Type 7 is the header avatar from
			// refreshLoginHeader. Type 3 goes to the activity fragment, type 2 to the nearby and
			// discount fragments, and types 8 to 12 to the discount fragment. Any other type is
			// dropped.
			ImageManager.ImageDesc desc = (ImageManager.ImageDesc) params[0];
			if (desc.getType() == 7) {
				refreshLoginHeader();
			} else if (desc.getType() == 3) {
				if (activityFragment != null)
					activityFragment.onEvent(eventType, params);
			} else if (desc.getType() == 2) {
				if (nearbyFragment != null)
					nearbyFragment.onEvent(eventType, params);
				if (discountFragment != null)
					discountFragment.onEvent(eventType, params);
			} else if (desc.getType() == 8 || 
					desc.getType() == 10 || 
					desc.getType() == 9 || 
					desc.getType() == 11 || 
					desc.getType() == 12) {
				if (discountFragment != null)
					discountFragment.onEvent(eventType, params);
			}
		} else if (eventType == MSG_RESERVED) {

		} else if (eventType == MSG_PUSH_COUNT) {
			// The count arrives boxed, from postEvent(MSG_PUSH_COUNT, ...) in onResponse or
			// refreshUserData.
			int count = (Integer) params[0];
			showNewMsgCount(count);
		} else if (eventType == MSG_SAVE_COUNTS) {
			// params hold bank cards, merchants and preferences, in that order. When logged out
			// only the bank card count is kept: params (2, 5, 7) become 2, 0, 0.
			if (AppGlobals.isLoggedIn()) {
				bankCardCount = (Integer) params[0];
				savedMerCount = (Integer) params[1];
				savedPreferCount = (Integer) params[2];
			} else{
				bankCardCount = (Integer) params[0];
				savedMerCount = 0;
				savedPreferCount = 0;
			}
			updateCounts();
		} else if (eventType == MSG_SAVE_COUNTS) {

		} else if (eventType == EVENT_DISCOUNT_UPDATE) {
			discountFragment.onEvent(eventType, params);
		} else if (eventType == EVENT_ACTIVITY_UPDATE) {
			activityFragment.reloadData();
		} else if (eventType == EVENT_CITY_CHANGED) {
			setCityName(AppGlobals.pendingCityName);
			AppGlobals.pendingCityName = null;
		}
	}

	/**
	 * Adds a show only if the fragment is actually hidden, so a transaction with no real change
	 * stays empty and showTab skips the commit.
	 */
	protected static void showFragment(FragmentTransaction trans, Fragment obj) {
		if (obj != null && obj.isHidden())
			trans.show(obj);
	}

	/**
	 * Mirror of showFragment: hides only a visible fragment, so the transaction stays empty when
	 * nothing changes.
	 */
	protected static void hideFragment(FragmentTransaction trans, Fragment obj) {
		if (obj != null && !obj.isHidden())
			trans.hide(obj);
	}

	/**
	 * Jumps the pager to the page without animation and leaves only that page's fragment visible.
	 * A page outside 0 to 2 adds nothing, so nothing is committed.
	 */
	private void showTab(int page) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction trans = fragmentManager.beginTransaction();

		switch (page) {
		case 0:
		{
			if (discountFragment != null)
				tabPager.setCurrentItem(0, false);

			showFragment(trans, discountFragment);
			hideFragment(trans, activityFragment);
			hideFragment(trans, nearbyFragment);
			break;
		}
		case 1:
		{
			if (activityFragment != null)
				tabPager.setCurrentItem(1, false);

			hideFragment(trans, discountFragment);
			showFragment(trans, activityFragment);
			hideFragment(trans, nearbyFragment);
			break;
		}
		case 2:
		{
			if (nearbyFragment != null)
				tabPager.setCurrentItem(2, false);
			hideFragment(trans, discountFragment);
			hideFragment(trans, activityFragment);
			showFragment(trans, nearbyFragment);
			break;
		}
		}

		if (!trans.isEmpty()) {
			trans.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * Acts only when enforce is true. onPageSelected passes false, so a swipe changes the page
	 * without this extra transaction.
	 */
	public void switchTab(int page, boolean enforce) {
		if (enforce)
			showTab(page);
	}

	public void updateNoPicButton() {
		noPicButton.setBackgroundResource(noPicMode ? R.drawable.hisun_cbl_on
				: R.drawable.hisun_cbl_off);
	}

	public void setCityName(String cityName) {
		cityNameView.setText(cityName);
	}

	/**
	 * The three titles follow pager positions 0 to 2, the same order getFragmentAt uses: discount,
	 * activity, nearby.
	 */
	@Override
	public void initViews() {
		citySelectView = findViewById(R.id.viewCitySelect);
		tabHeader = (TabHeaderTextView) findViewById(R.id.tabHeaderTextView);

		ArrayList<String> tabTitles = new ArrayList<String>();

		tabTitles.add("优惠");
		tabTitles.add("活动");
		tabTitles.add("附近");

		titleBar = findViewById(R.id.layoutTitleBar);
		mblInfoView = findViewById(R.id.viewMblInfo);

		cityNameView = (TextView) findViewById(R.id.textviewCityName);

		tabHeader.setTabTitles(tabTitles);

		noPicButton = (Button) findViewById(R.id.buttonNoPic);
		noPicMode = AccountInfoUtils.isNoPicMode(this);
		updateNoPicButton();

		todaySpecialButton = (RelativeLayout) findViewById(R.id.buttonTodaySpecial);
		filterButton = findViewById(R.id.buttonFilter);
		searchButton = findViewById(R.id.buttonSearch);
		mapButton = findViewById(R.id.buttonMap);
		orderButton = findViewById(R.id.buttonOrder);
		greyPanel = findViewById(R.id.grey_panel);

		newMsgView = findViewById(R.id.viewNewMsg);
		groupBuyView = findViewById(R.id.viewGroupBuy);
		myMerCollectionView = findViewById(R.id.viewMyCollectionMer);
		myPreferCollectionView = findViewById(R.id.viewMyCollectionPre);
		applyBankCardView = findViewById(R.id.viewApplyBankCard);

		settingButton = (Button) findViewById(R.id.buttonSetting);
		myBankCardView = findViewById(R.id.viewMyBankCard);

		newMsgCountView = (TextView) findViewById(R.id.textViewNewMsgCount);
		bankCardCountView = (TextView) findViewById(R.id.textViewMyBankCardCount);
		merCountView = (TextView) findViewById(R.id.textViewMyMerCount);
		preferCountView = (TextView) findViewById(R.id.textViewMyPreferCount);

		loginTagImage = (ImageView) findViewById(R.id.imageViewLoginTag);
		editMblIcon = (ImageView) findViewById(R.id.imageViewEditMblIcon);
		mblTextView = (TextView) findViewById(R.id.textViewMblText);
		weekView = (TextView) findViewById(R.id.textviewWeek);
		accountNameView = (TextView) findViewById(R.id.textViewAccountName);
		accountIcon = (RoundImageView2) findViewById(R.id.imageAccountIcon);
		contentView = findViewById(R.id.linearLayout_content);
		leftLayoutView = findViewById(R.id.layoutLeft);
		leftPanelView = findViewById(R.id.linearLayout_left);

		FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) leftPanelView
				.getLayoutParams();
		// The panel takes four fifths of the screen width: on a 1080 px screen that is 864 px.
		// leftPanelWidth is the upper limit for scrollOffsetX and the left edge of the touch range
		// used when the panel is open.
		int itemWidth = (getScreenWidth() * 4) / 5;
		leftParams.width = itemWidth;
		leftPanelWidth = itemWidth;
		leftPanelInitWidth = leftPanelWidth;// 保存初始值
		leftPanelView.setLayoutParams(leftParams);
	}
	

	private View mblInfoView;
	private TextView mblTextView;
	private int leftPanelInitWidth = 0;
	private String defaultLoginType = "2";
	private ImageView loginTagImage;
	private ImageView editMblIcon;

	/**
	 * Today's day of month in the GMT+8 zone, padded to two digits: 7 gives "07" and 15 gives
	 * "15".
	 */
	private String getDayOfMonth() {
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int day = now.get(Calendar.DAY_OF_MONTH);
		return day < 10 ? ("0" + day) : (day + "");
	}

	/**
	 * Most views send clicks to this activity's onClick. The tab header and the order button get
	 * their own listeners.
	 */
	@Override
	public void initListeners() {
		titleBar.setOnClickListener(this);
		weekView.setText(getDayOfMonth());
		leftLayoutView.setOnClickListener(this);
		accountIcon.setOnClickListener(this);
		myBankCardView.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		myMerCollectionView.setOnClickListener(this);
		myPreferCollectionView.setOnClickListener(this);
		greyPanel.setOnClickListener(this);
		noPicButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		citySelectView.setOnClickListener(this);
		groupBuyView.setOnClickListener(this);
		newMsgView.setOnClickListener(this);
		applyBankCardView.setOnClickListener(this);
		mblInfoView.setOnClickListener(this);
		todaySpecialButton.setOnClickListener(this);

		// Selecting a header tab only moves the pager with animation. The header itself is updated
		// when the page change comes back through TabPageChangeListener.
		tabHeader.setListener(new TabHeaderTextView.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int position) {
				tabPager.setCurrentItem(position, true);
			}
		});
		// Opens the order dialog with argument 0 on the first tab and 2 on any other.
		// onPageSelected makes the button visible only on tab 0.
		orderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager mgr = MainActivity2.this.getSupportFragmentManager();
				if (tabPager.getCurrentItem() == 0) {
					OrderFragment df = OrderFragment.getInstance(0);
					df.show(mgr, "order");
				} else {
					OrderFragment df = OrderFragment.getInstance(2);
					df.show(mgr, "order");
				}
			}

		});
	}

	/**
	 * Fetches the social user info and logs each key and value. A null map is skipped and nothing
	 * is stored.
	 */
	public void fetchUserInfo() {
		socialService.getUserInfo(this, new SocializeListeners.UMDataListener() {
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if (info != null) {
					Set<String> keySet = info.keySet();
					Iterator<String> iter = keySet.iterator();
					String key;
					while (iter.hasNext()) {
						key = iter.next();
						AppGlobals.log("TENCENT_LOGIN key=" + key + ":"
								+ info.get(key));
					}
				}
			}

			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * Logs the icon URL, id and name of the given social account.
	 */
	public void logSnsAccount(SnsAccount left) {
		AppGlobals.log("account.getAccountIconUrl()="
				+ left.getAccountIconUrl());
		AppGlobals.log("account.account.getUsid()="
				+ left.getUsid());
		AppGlobals.log("account.account.getUserName()="
				+ left.getUserName());

	}

	/**
	 * Sends each response to a branch by its key. A failed response is ignored, and unknown keys
	 * fall through untouched.
	 */
	@Override
	public boolean onResponse(BaseResp responseData) {
		if (responseData.getKey().equals("getMyBanks")) {
			if (responseData.isSuccess()) {
				GetMyBanksResp resp = (GetMyBanksResp) responseData;
				AccountInfoUtils.saveMyBanks(this, resp);
			}
		} else if (responseData.getKey().equals("getCityList")) {
			if (responseData.isSuccess()) {
				GetCityListResp resp = (GetCityListResp) responseData;

				AccountInfoUtils.saveCityList(this, resp);
			}
		} else if (responseData.getKey().equals("searchKeywords")) {
			if (responseData.isSuccess()) {
				SearchKeywordResp resp = (SearchKeywordResp) responseData;

				AccountInfoUtils.saveSearchKeywords(this, resp);
			}
		} else if (responseData.getKey().equals("getUserPushNum")) {
			if (responseData.isSuccess()) {
				GetUserPushNumResp serverResp = (GetUserPushNumResp) responseData;
				// Reposted as an event so that onEvent does the view update, the same path
				// refreshUserData uses.
				postEvent(MSG_PUSH_COUNT, serverResp.getPushNum());
			}
		} else if (responseData.getKey().equals("getUserSave")) {
			if (responseData.isSuccess()) {
				GetUserSaveResp serverResp = (GetUserSaveResp) responseData;
				// Argument order sets the meaning of params[0..2] in the MSG_SAVE_COUNTS handler:
				// bank cards, merchants, preferences.
				postEvent(MSG_SAVE_COUNTS, serverResp.getAppSaveOrg(), serverResp.getAppSaveMer(), serverResp.getAppSaveSpe());
			}
		}
		return false;
	}

	/**
	 * Reads the id and name from AppGlobals.loginData, which must therefore be non-null. The reply
	 * is ignored.
	 */
	public void updateUserInfo(String loginType) {
		SetUserInfoReqData data = new SetUserInfoReqData();
		data.setType(loginType);
		data.setUserId(AppGlobals.loginData.getTencentUserId());
		data.setUserName(AppGlobals.loginData.getTencentUserName());
		BaseReq baseRequest = new BaseReq("setUserInfo", data);
		RequestManager.getInstance().send(this, baseRequest, new BaseHandler(this){
			@Override
			public void onSuccess(BaseResp serverResp) {
			}
		});
	}

	/**
	 * Does nothing without login data. A logged-in user gets a push-count request; otherwise zero
	 * counts are posted at once. The push service and the save-count request run either way, and
	 * the MSG_SAVE_COUNTS handler zeroes the merchant and preference counts for a logged-out user.
	 */
	public void refreshUserData() {
		if (AppGlobals.loginData != null) {
			if (AppGlobals.loginData.getTecentAppUserId() == null && AppGlobals.loginData.getAppUserId() != null) {

			}

			if (AppGlobals.isLoggedIn()) { // 登陆之后才请求数据
				PushNumReqData pushNumReq = new PushNumReqData();
				BaseReq req = new BaseReq("getUserPushNum", pushNumReq);
				sendRequest(req);
			} else {
				postEvent(MSG_PUSH_COUNT, 0);
				postEvent(MSG_SAVE_COUNTS, 0, 0, 0);
			}

			//启动push服务
			startPushService();

			UserSaveReqData userSaveReq = new UserSaveReqData();
			BaseReq req = new BaseReq("getUserSave", userSaveReq);
			sendRequest(req);

		}
	}

	/**
	 * Logs the platform info fields on completion. Nothing is stored.
	 */
	public void fetchPlatformInfo() {
		socialService.getPlatformInfo(this, SHARE_MEDIA.TENCENT,
				new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {
						AppGlobals.log("...getPlatformInfo.onStart");
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						AppGlobals.log("getPlatformInfo...info=" + info);
						AppGlobals.log("getPlatformInfo...status=" + status);
						AppGlobals.log("info.get(\"userid\")=" + info.get("userid"));
						AppGlobals.log("info.get(\"nickname\")=" + info.get("nickname"));
						AppGlobals.log("info.get(\"gender\")="+info.get("gender"));
						AppGlobals.log("info.get(\"figureurl\")="+info.get("figureurl"));

						AppGlobals.log("...getPlatformInfo.onComplete");
					}

				});
	}

	/**
	 * The back key is consumed on both down and up, and acts only on down. An open panel is closed
	 * first. Otherwise the first press shows a toast and records the time, and a second press
	 * within EXIT_INTERVAL_MILLIS finishes and exits. Presses at 0 and 2500 ms exit; presses at 0
	 * and 3500 ms just show the toast again.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bSuperHandled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (panelState == STATE_OPEN) {
					new SlidePanelAnimator(contentView, 0);
					panelState = STATE_CLOSED;
					scrollOffsetX = 0;
				} else {
					long nowTime = System.currentTimeMillis();
					if (nowTime - lastBackPressTime > EXIT_INTERVAL_MILLIS) {
						Toast.makeText(
								this,
								"再按一次退出"
										+ getResources().getString(
												R.string.app_name),
								Toast.LENGTH_SHORT).show();
						this.lastBackPressTime = nowTime;
					} else {
						finish();
						BaseActivity.exitApplication(this);
					}
				}
			}
		} else {
			bSuperHandled = super.dispatchKeyEvent(event);
		}
		return bSuperHandled;
	}

	/**
	 * clearThirdPartyLogin returns the new login data, which is used directly, so it must be
	 * non-null here. Counts are refreshed before the header text is reset.
	 */
	public void onLogoutSuccess() {
		AppGlobals.loginData = AccountInfoUtils.clearThirdPartyLogin(this, socialService);

		AppGlobals.log("删除第三方数据之后的Global.loginData="
				+ AppGlobals.loginData);
		AppGlobals.appUserId = AppGlobals.loginData.getAppUserId();

		refreshUserData();

		accountNameView.setText("点击登录");
		accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
		showToast("注销成功");
	}

	/**
	 * Only a confirmed dialog runs the logout.
	 */
	public void showLogoutConfirm() {
		new ConfirmDialog(this, R.style.dialog, "提示", "确定注销当前登录QQ账户？",
				new ConfirmDialog.OnDialogListener() {

					@Override
					public void onDialogConfirm(boolean bConfirmed) {
						if (bConfirmed) {
							onLogoutSuccess();
						}
					}
				}, null).show();
	}

	/**
	 * Sends each tapped view to its screen or action. Several entries check login first.
	 */
	@Override
	public void onClick(View v) {
		if (v == mblInfoView) {
			pendingAction = ACTION_BIND_MOBILE;
			startActivityForResult(new Intent(this, BindMobileActivity.class), REQUEST_BIND_MOBILE);
		} else if(v == todaySpecialButton){
			startActivityForResult(new Intent(this, TodaySpecialsActivity.class), REQUEST_TODAY_SPECIALS);
		} else if (v == applyBankCardView) {
			startActivityForResult(new Intent(this, BankListActivity.class),
					REQUEST_BANK_LIST);
		}
		else if (v == newMsgView) {
			if (!AppGlobals.isLoggedIn()) {
				startActivityForResult(new Intent(this, LoginActivity.class),
						REQUEST_LOGIN);
			} else {
				startActivityForResult(new Intent(this, PushJrnListActivity.class), REQUEST_PUSH_MESSAGES);
				MobclickAgent.onEvent(this, "我的消息");
			}
		} else if (v == groupBuyView) {
			startActivity(new Intent(this, GroupBuyActivity.class));
			MobclickAgent.onEvent(this, "我的团购");
		} else if (v == citySelectView) {
			startActivityForResult(new Intent(this, SelectCityActivity2.class), REQUEST_SELECT_CITY);
		} else if (v == filterButton) {
			// Filtering goes to the discount fragment on tab 0 and to the nearby fragment
			// otherwise. onPageSelected hides the button on tab 1.
			if (tabPager.getCurrentItem() == 0)
				discountFragment.showFilter();
			else
				nearbyFragment.showFilterPanel();
		} else if (v == searchButton) {
			startActivity(new Intent(this, SearchActivity.class));
		} else if (v == mapButton) {
			nearbyFragment.showMap();
		} else if (v == noPicButton) {
			// The new mode is saved and pushed to both fragments that show pictures. Analytics
			// records only turning it on.
			noPicMode = !noPicMode;
			updateNoPicButton();
			AccountInfoUtils.saveNoPicMode(this, noPicMode);
			discountFragment.setNoPicMode(noPicMode);
			nearbyFragment.setNoPicMode(noPicMode);

			if (noPicMode)
				MobclickAgent.onEvent(this, "无图模式");
		} else if (v == leftLayoutView) {
			// scrollOffsetX is set to match the animation target so that a later drag or back
			// press starts from the open position.
			new SlidePanelAnimator(contentView, leftPanelWidth);
			panelState = STATE_OPEN;
			MobclickAgent.onEvent(this, "我的主页");
			scrollOffsetX = leftPanelWidth;

		} else if (accountIcon == v) {

			// Login opens only when there is neither a third-party nor a mobile app user id. For a
			// user with either id, tapping the avatar does nothing.
			if (AppGlobals.loginData == null || (AppGlobals.loginData.getTecentAppUserId() == null && AppGlobals.loginData
					.getMblAppUserId() == null)) {
				startActivityForResult(new Intent(this, LoginActivity.class),
						REQUEST_LOGIN);
				MobclickAgent.onEvent(this, "登录");
			}
		} else if (v == myBankCardView) {
			MobclickAgent.onEvent(this, "我的银行");
			startActivityForResult(new Intent(this, SelcetBankActivity.class),
					REQUEST_SELECT_BANK);
		} else if (v == settingButton) {
			startActivityForResult(new Intent(this, MoreActivity.class),
					REQUEST_MORE);
		} else if (v == myMerCollectionView) {
			// When logged out, the target is remembered in pendingAction, and the REQUEST_LOGIN
			// result opens it after a successful login.
			if (AppGlobals.isLoggedIn()) {
				startActivityForResult(
						new Intent(this, MyCollectionActivity.class).putExtra("state", true), REQUEST_MY_MERCHANTS);
				MobclickAgent.onEvent(this, "我的商户");
			} else {
				pendingAction = ACTION_MY_MERCHANTS;
				requestLogin();
			}
		} else if (v == myPreferCollectionView) {
			if (AppGlobals.isLoggedIn()) {
				startActivityForResult(
						new Intent(this, MyCollectionActivity.class).putExtra("state", false), REQUEST_MY_PREFERENCES);
				MobclickAgent.onEvent(this, "我的优惠");
			} else {
				pendingAction = ACTION_MY_PREFERENCES;
				requestLogin();
			}
		}
	}

	/**
	 * Sends each result to the handler for the request code that started it. Unhandled codes go to
	 * the SSO handler at the end.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PUSH_MESSAGES) {
			// 消息中心更新消息数
			if (resultCode == RESULT_OK && data != null)
				showNewMsgCount(data.getIntExtra("c", 0));
		} else if (requestCode == REQUEST_FILTER) {
			// The filter result goes to whichever tab is showing. Tab 1 has no filter and is
			// ignored.
			if (resultCode == RESULT_OK) {
				if (tabPager.getCurrentItem() == 0) {
					discountFragment.onActivityResult(requestCode, resultCode, data);
					MobclickAgent.onEvent(this, "优惠筛选");
				} else if (tabPager.getCurrentItem() == 2) {
					nearbyFragment.onActivityResult(requestCode, resultCode, data);
					MobclickAgent.onEvent(this, "附近-优惠筛选");
				}
			}
		} else if (requestCode == REQUEST_NEARBY) {
			nearbyFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_SELECT_CITY) {
			if (resultCode == RESULT_OK) {
				setCityName(AppGlobals.cityName);
				discountFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == REQUEST_MORE) {
			// 更多设置返回
			if (resultCode == RESULT_LOGOUT) {
				// lastLoginState is updated here so that the next onResume does not see a change
				// and reload a second time.
				AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
				lastLoginState = AppGlobals.isLoggedIn();
				refreshLoginHeader();

				refreshUserData();
			}
		} else if (requestCode == REQUEST_SELECT_BANK) {
			if (resultCode == RESULT_OK) {
				// The new bank count comes from the result extra and defaults to 0. The nearby and
				// discount data are reloaded because they depend on the chosen banks.
				int bankCounts = data.getIntExtra("bank_counts", 0);

				bankCardCountView.setText(bankCounts+"");
				nearbyFragment.onBanksChanged();
				discountFragment.reloadData();

			}
		} else if (requestCode == REQUEST_MY_MERCHANTS) {  // 我的商户数量变化

			if (resultCode == RESULT_OK) {
				try {
					// The new count is the displayed count minus the deleted count: "5" with
					// deleteCount 2 gives 3. Text that does not parse resets the view to "0".
					int count = Integer.parseInt(merCountView.getText()
							.toString());

					int delete_count = data.getIntExtra(
							"deleteCount", 0);
					count -= delete_count;

					merCountView.setText(count+"");
					savedMerCount = count;
				} catch (Exception e) {
					e.printStackTrace();
					merCountView.setText("0");
				}
			}
		} else if (requestCode == REQUEST_MY_PREFERENCES) {  // 我的优惠数量变化
			if (resultCode == RESULT_OK) {
				try {
					// Same arithmetic as the merchant count, for the preference badge.
					int count = Integer.parseInt(preferCountView.getText()
							.toString());
					int delete_count = data.getIntExtra(
							"deleteCount", 0);
					count -= delete_count;

					preferCountView.setText(count+"");
					savedPreferCount = count;
				} catch (Exception e) {
					e.printStackTrace();
					preferCountView.setText("0");
				}
			}
		} else if (requestCode == REQUEST_LOGIN) {  // 登录返回
			if (resultCode == RESULT_OK) {
				AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
				refreshLoginHeader();

				refreshUserData();
				// Continues the panel entry that triggered login, using the same intents onClick
				// would have used.
				if (pendingAction == ACTION_MY_MERCHANTS) {
					startActivityForResult(new Intent(this, MyCollectionActivity.class).putExtra("state", true), REQUEST_MY_MERCHANTS);
				} else if (pendingAction == ACTION_MY_PREFERENCES) {
					startActivityForResult(new Intent(this, MyCollectionActivity.class).putExtra("state", false), REQUEST_MY_PREFERENCES);
				} 

			}
			// Cleared whatever the result, so a cancelled login does not leave a stale action for
			// the next login.
			pendingAction = 0;
		} else if (requestCode == REQUEST_BIND_MOBILE) {  // 绑定手机号码
			if (resultCode == RESULT_OK) {
				AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
				refreshLoginHeader();
				refreshUserData();
			}
		} else {
			// 使用sso授权，须添加如下代码
			UMSsoHandler ssoHandler = socialService.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Panel states: closed, fully open, or following the finger. Move events enter DRAGGING, and
	 * up or cancel resolves it.
	 */
	public static final int STATE_CLOSED = 1;
	public static final int STATE_OPEN = 2;
	public static final int STATE_DRAGGING = 3;
	private int panelState = STATE_CLOSED;
	private boolean headerTouched;
	int pendingOffset;
	private int leftPanelWidth;
	private VelocityTracker velocityTracker;
	/**
	 * Compared with the velocity from computeCurrentVelocity(1000, ...), which is in pixels per
	 * second.
	 */
	private int flingVelocityThreshold = 800;

	/**
	 * True when x lies between the panel's right edge and the screen edge, inclusive, which is the
	 * content strip left visible when the panel is open. With width 864 on a 1080 px screen, x 900
	 * is in range and x 500 is not.
	 */
	public boolean isInPanelRange(int i) {
		return (i >= leftPanelWidth) && (i <= getScreenWidth());
	}

	/**
	 * A 10 px threshold, so small jitter while the panel is open does not start a drag.
	 */
	public boolean exceedsSlop(int diff) {
		return Math.abs(diff) > 10;
	}

	// the current position of the leftPanel
	private int scrollOffsetX = 0;

	/**
	 * Clamps the offset to 0..leftPanelWidth. Offset 850 plus 30 with width 864 gives 864, and 10
	 * minus 30 gives 0.
	 */
	public void scrollPanel(int diff) {
		scrollOffsetX += diff;
		if (scrollOffsetX < 0)
			scrollOffsetX = 0;
		else if (scrollOffsetX > leftPanelWidth)
			scrollOffsetX = leftPanelWidth;
	}

	public boolean superDispatchTouch(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Bounds are inclusive on every edge. A null rect or event gives false.
	 */
	public boolean isTouchInRect(Rect rect, MotionEvent ev) {
		return !(rect == null || ev == null)
				&& !(ev.getX() > rect.right || ev.getX() < rect.left
					|| ev.getY() > rect.bottom || ev.getY() < rect.top);
	}

	/**
	 * A touchDownX of 0 means no gesture is recorded. resetTouchState sets it, and the move logic
	 * below checks it.
	 */
	private int touchDownX, touchDownY, lastTouchX;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Panel gestures are considered only on tab 0 or while the panel is not closed. Every other
	 * touch goes straight to the children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (panelState == STATE_CLOSED && tabPager.getCurrentItem() != 0)
			return super.dispatchTouchEvent(ev);
		else {
			int x, y;
			boolean retValue = true; //dispatch to children
			x = (int) ev.getX();
			y = (int) ev.getY();

			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			switch (ev.getAction()) {
			// When closed, the press is passed down and remembers whether it started on the title
			// bar, which blocks dragging for this gesture.
			case MotionEvent.ACTION_DOWN:
				touchDownX = x;
				lastTouchX = x;
				touchDownY = y;
				Rect rect = new Rect();
				titleBar.getGlobalVisibleRect(rect);
				if (STATE_CLOSED == panelState) {
					headerTouched = isTouchInRect(rect, ev);
					return super.dispatchTouchEvent(ev);//dispatch below
				}
				// For an open panel, execution continues to the move logic below with diff 0. A
				// press outside the content strip goes to the children; a press on it is consumed
				// because it is under the slop.
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release on the content strip of an open panel closes it. A release elsewhere
				// resets the gesture and goes to the children.
				if (panelState == STATE_OPEN) {
					if (!isInPanelRange(touchDownX)) {
						resetTouchState();
						return super.dispatchTouchEvent(ev);
					}

					new SlidePanelAnimator(contentView, 0);
					panelState = STATE_CLOSED;
					scrollOffsetX = 0;

					resetTouchState();
					return retValue;
				} else if (panelState == STATE_DRAGGING) {
					// A left fling faster than the threshold closes the panel and a right fling
					// opens it. Otherwise the offset is compared with half the screen: on 1080 px,
					// 600 opens and 400 closes.
					velocityTracker.computeCurrentVelocity(1000, 500000f);
					int speedX = (int) velocityTracker.getXVelocity();

					if (speedX < -flingVelocityThreshold) {
						new SlidePanelAnimator(contentView, 0);
						panelState = STATE_CLOSED;
						scrollOffsetX = 0;
						return retValue;
					} else if (speedX > flingVelocityThreshold) {
						new SlidePanelAnimator(contentView, leftPanelWidth);
						panelState = STATE_OPEN;
						scrollOffsetX = leftPanelWidth;
						MobclickAgent.onEvent(this, "我的主页");
						return retValue;
					}
					if (scrollOffsetX > getScreenWidth() / 2) {
						new SlidePanelAnimator(contentView, leftPanelWidth);
						panelState = STATE_OPEN;
						MobclickAgent.onEvent(this, "我的主页");
						scrollOffsetX = leftPanelWidth;
					} else {
						new SlidePanelAnimator(contentView, 0);
						panelState = STATE_CLOSED;
						scrollOffsetX = 0;
					}
				} else if (panelState == STATE_CLOSED) {
					// A closed panel passes the release to the children after resetting the
					// gesture.
					resetTouchState();
					retValue = super.dispatchTouchEvent(ev);
				}
				return retValue;
			default:
				return retValue;
			}
			// With no recorded press, this move becomes the new baseline and goes to the children.
			if (touchDownX == 0) {
				touchDownX = x;
				lastTouchX = x;
				touchDownY = y;
				retValue = super.dispatchTouchEvent(ev);
			} else {
				// diff is the x change since the previous event, while yDiffTotal is the total
				// vertical travel since the press.
				int diff = x - lastTouchX; //diff>0  right fling
				int yDiffTotal = y - touchDownY;
				lastTouchX = x;
				if (STATE_CLOSED == panelState) {
					// A gesture that started on the title bar never drags while closed.
					if (headerTouched) {
						retValue = super.dispatchTouchEvent(ev);
					}
					else {
						// A rightward step larger than the total vertical travel starts a drag:
						// diff 12 with yDiffTotal 5 drags, diff 12 with yDiffTotal 20 does not. A
						// failing step sets headerTouched, so the rest of the gesture goes to the
						// children.
						if (diff > 0 && Math.abs(diff) > Math.abs(yDiffTotal))// right fling
						{
							scrollPanel(diff);
							panelState = STATE_DRAGGING;
							// A negative x scroll moves the content right by the offset, showing
							// the panel underneath.
							contentView.scrollTo(-scrollOffsetX,0);
						} else {
							headerTouched=true;
							retValue = super.dispatchTouchEvent(ev);
						}
						return retValue;
					}
				} else if (STATE_OPEN == panelState) {// open
					// From the open state a drag starts only on the content strip and only after
					// the finger is more than 10 px from the press. The offset then changes by
					// that whole distance.
					if (isInPanelRange(touchDownX)) {
						if (!exceedsSlop(x - touchDownX)) {
							return retValue;
						}
						scrollPanel(x - touchDownX);
						panelState = STATE_DRAGGING;
						contentView.scrollTo(-scrollOffsetX,0);
					} else {
						return super.dispatchTouchEvent(ev);
					}
				} else if (STATE_DRAGGING == panelState) {
					// While dragging, the content follows each step, with the clamping done in
					// scrollPanel.
					scrollPanel(diff);
					contentView.scrollTo(-scrollOffsetX,0);
				}
			}
			return retValue;
		}
	}

	/**
	 * Clears the gesture sentinel and title-bar flag, and drops the tracker so the next touch
	 * obtains a new one.
	 */
	public void resetTouchState() {
		touchDownX = 0;
		headerTouched=false;
		if (velocityTracker != null) {
			velocityTracker = null;
		}
	}

	/**
	 * Does not create fragments. It maps positions to the three existing fragments and shows or
	 * hides them in one transaction, collected between the item callbacks and committed in
	 * finishUpdate.
	 */
	class TabPagerAdapter extends PagerAdapter {
		private final FragmentManager fragmentManager;
		private FragmentTransaction currentTransaction = null;
		private Fragment primaryFragment;
		private boolean unusedFlag;

		public TabPagerAdapter() {
			fragmentManager = getSupportFragmentManager();
		}

		@Override
		public int getCount() {
			return 3;
		}

		/**
		 * The three known fragments keep their fixed positions. Any other object reports
		 * POSITION_NONE.
		 */
		@Override
		public int getItemPosition(Object object) {
			if (object == discountFragment)
				return 0;
			if (object == activityFragment)
				return 1;
			if (object == nearbyFragment)
				return 2;
			return POSITION_NONE;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * Positions outside 0 to 2 throw, matching getCount.
		 */
		private BaseTabFragment getFragmentAt(int position) {
			BaseTabFragment fragment;

			if (position == 0) {
				fragment = discountFragment;
			} else if (position == 1) {
				fragment = activityFragment;
			} else if (position == 2) {
				fragment = nearbyFragment;
			} else {
				throw new IllegalArgumentException("position: " + position);
			}

			return fragment;
		}

		/**
		 * The fragment is only shown, not added, because setupTabPager has already added all
		 * three.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			if (currentTransaction == null) {
				currentTransaction = fragmentManager.beginTransaction();
			}

			Fragment fragment = getFragmentAt(position);
			currentTransaction.show(fragment);
			return fragment;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (currentTransaction == null) {
				currentTransaction = fragmentManager.beginTransaction();
			}
			currentTransaction.hide((Fragment) object);
		}

		/**
		 * Commits the batch and runs it at once so fragment views exist when the pager calls
		 * isViewFromObject.
		 */
		@Override
		public void finishUpdate(View container) {
			if (currentTransaction != null) {
				currentTransaction.commitAllowingStateLoss();
				currentTransaction = null;
				fragmentManager.executePendingTransactions();
			}
		}

		/**
		 * A page matches when its view is the fragment's root view.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return ((Fragment) object).getView() == view;
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			Fragment fragment = (Fragment) object;
			if (primaryFragment != fragment) {
				primaryFragment = fragment;
			}
		}

		/**
		 * No state is saved. Fragments are recovered by tag in setupTabPager instead.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	/**
	 * Keeps the tab header and the title-bar buttons in step with the pager.
	 */
	private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			tabHeader.onPageScrolled(arg0, arg1, arg2);
		}

		/**
		 * Updates the header and shows each tab's controls: city, order and filter on tab 0, none
		 * on tab 1, filter and map on tab 2. Passing false to switchTab means no fragment
		 * transaction runs here.
		 */
		@Override
		public void onPageSelected(int arg0) {
			switchTab(arg0, false);
			tabHeader.setCurrentTab(arg0);
			if (arg0 == 0) {
				citySelectView.setVisibility(View.VISIBLE);
				orderButton.setVisibility(View.VISIBLE);
				filterButton.setVisibility(View.VISIBLE);
				mapButton.setVisibility(View.GONE);
			} else if (arg0 == 1) {
				citySelectView.setVisibility(View.GONE);
				orderButton.setVisibility(View.GONE);
				filterButton.setVisibility(View.GONE);
				mapButton.setVisibility(View.GONE);
			} else if (arg0 == 2) {
				citySelectView.setVisibility(View.GONE);
				orderButton.setVisibility(View.GONE);
				filterButton.setVisibility(View.VISIBLE);
				mapButton.setVisibility(View.VISIBLE);
			}
		}
	}

}
