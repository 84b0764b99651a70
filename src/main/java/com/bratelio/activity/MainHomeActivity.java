/*
 * Runs the home screen: it requests the banner, adverts, top activities and daily specials, and
 * shows them in a scroll view under a slide-out account panel. Successful responses are cached by
 * their request key and posted as messages. At start-up onCreate replays the cached copies before
 * the network answers arrive. handleMessage stores each list and rebuilds its views. Images come
 * from the shared ImageManager cache, and an image-loaded message makes the matching group re-read
 * the cache. A hand-written touch dispatcher drives the side panel, and a pull-down header on the
 * scroll view re-requests the home data until the banner response ends the refresh.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.bratelio.R;
import com.bratelio.activity.account.BindMobileActivity;
import com.bratelio.activity.account.LoginActivity;
import com.bratelio.activity.applybankcard.BankListActivity;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.activity.todayspecial.TodaySpecialsActivity;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.req.GetDailySpecialListReqData;
import com.bratelio.bean.req.PushNumReqData;
import com.bratelio.bean.req.SearchKeywordsReqData;
import com.bratelio.bean.req.SetUserInfoReqData;
import com.bratelio.bean.req.UserSaveReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetAdvInfoResp;
import com.bratelio.bean.resp.GetCityListResp;
import com.bratelio.bean.resp.GetDailySpecialListResp;
import com.bratelio.bean.resp.GetMyBanksResp;
import com.bratelio.bean.resp.GetTopActInfoResp;
import com.bratelio.bean.resp.GetTopBannerInfoResp;
import com.bratelio.bean.resp.GetUserPushNumResp;
import com.bratelio.bean.resp.GetUserSaveResp;
import com.bratelio.bean.resp.SearchKeywordResp;
import com.bratelio.bean.vo.AdvInfo;
import com.bratelio.bean.vo.BankPrefer;
import com.bratelio.bean.vo.BannerInfo;
import com.bratelio.bean.vo.DailySpecial;
import com.bratelio.bean.vo.TopActInfo;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.StringUtils;
import com.bratelio.view.CacheImageView;
import com.bratelio.view.MyViewPager;
import com.bratelio.view.PointView;
import com.bratelio.view.RoundImageView;
import com.bratelio.view.SlidePanelAnimator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class MainHomeActivity extends BaseActivity{
    
	/**
	 * Social-login service used for remote user and platform info, for clearing the third-party
	 * login on logout, and for the SSO callbacks forwarded at the end of onActivityResult.
	 */
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
	/**
	 * Login state as of the last refresh; onResume compares it with AppGlobals.isLoggedIn() to
	 * tell whether another screen logged in or out meanwhile.
	 */
	private boolean lastLoginState = false;
	/**
	 * Set only by onDestroy; the auto-scroll thread reads it to know when to stop looping.
	 */
	boolean destroyed = false;
	// periodically asks the UI thread to move the banner on, until the activity is destroyed
	protected Runnable autoScrollTask = new Runnable() {

		public void run() {
			// Each pass sleeps first, so the first scroll comes about 4 s after onCreate starts
			// the thread. An interrupt ends the thread at once; setting destroyed ends it only
			// after the current sleep.
			while (!destroyed) {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					return;
				}
				// Only a message is posted from this worker thread; the pager itself is moved in
				// the MSG_AUTO_SCROLL branch of handleMessage.
				postMessage(MSG_AUTO_SCROLL);
			}
		}
	};
	
    /**
     * Set in initViews to four fifths of the screen width, the same value as panelOpenOffset.
     */
    private int leftPanelWidth = 0;

    private View leftPanel;
    private LayoutInflater inflater;
    /**
     * Replaced wholesale on each MSG_DAILY_SPECIAL_LIST, whether it comes from the cache replay or
     * from the network.
     */
    ArrayList<DailySpecial> dailySpecials;
    /**
     * City the shown specials belong to; onActivityResult compares it with AppGlobals.currentCity
     * and re-requests specials only when the city really changed.
     */
    private String cityName;
    /**
     * Pull-to-refresh states: RELEASE means pulled past the threshold, so letting go refreshes.
     * PULL means pulled less than that. REFRESHING waits for the banner response, and DONE means
     * the header is hidden.
     */
    private static final int STATE_RELEASE=0;
    private static final int STATE_PULL=1;
    private static final int STATE_REFRESHING=2;
    private static final int STATE_DONE = 3;
	/**
	 * Two back presses closer together than this exit the app; a slower second press only shows
	 * the hint toast again.
	 */
	public static final long EXIT_INTERVAL_MS = 3000;
	/**
	 * X of the previous touch event; each ACTION_MOVE drags the panel by the difference from it,
	 * not from downX.
	 */
	private int lastX = 0;
	private TextView merCountView;
	private TextView preferCountView;
	private TextView bankCountView;
	private boolean accountSaved;
	private Button settingButton;
	private LinearLayout globalLayout;
	private View applyCardView;
	private View bankCardView;
	private View myPreferView;
	private View myMerView;
	/**
	 * Banner list from the latest MSG_TOP_BANNER_INFO; showBanners and the single-tap listener
	 * both index into it.
	 */
	ArrayList<BannerInfo> bannerInfos;
	/**
	 * Screen to open once a login started from this activity succeeds; onActivityResult replays it
	 * for REQUEST_LOGIN and then resets it to 0.
	 */
	private int pendingAction;
	private CacheImageView accountIcon;
	private TextView accountNameView;
	private ImageView loginTagIcon;
	private View mblInfoView;
	private ImageView editMblIcon;
	private TextView mblText;
	private int pendingOffset;
	private View searchButton;
	private View citySelectView;
	private View titleBar;
	boolean refreshing;
	/**
	 * Measured height of the pull-to-refresh header; a top padding of minus this value hides the
	 * header completely.
	 */
	int headerHeight;
	int headerPadding;
	/**
	 * Set when a pull falls back from RELEASE to PULL so that updateRefreshHeader plays the
	 * reverse arrow rotation once and then clears the flag.
	 */
	boolean arrowFlipped;
	private TextView newMsgCountView;
	private TextView lastUpdatedText;
	private TextView cityNameView;
	private View morePreferView;
	private View moreActView;
	/**
	 * Time of the back press that showed the exit hint, compared against EXIT_INTERVAL_MS.
	 */
	private long lastBackTime;
	View nearButton;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView tipsText;
	ScrollView scrollView;
	LinearLayout refreshHeader;
	private View contentLayout;
	private View leftLayout;
	/**
	 * Zero is used as "no gesture start recorded": resetTouchState sets it, and ACTION_MOVE then
	 * treats the event as a fresh start.
	 */
	private int downX=0;
	/**
	 * Horizontal offset of the content when the side panel is fully open; it clamps contentOffset
	 * and marks where the visible strip of content begins.
	 */
	private int panelOpenOffset;
	/**
	 * Current horizontal shift of the content, kept between 0 and panelOpenOffset by moveContent;
	 * scrollTo(-contentOffset, 0) applies it.
	 */
	private int contentOffset = 0;
	/**
	 * Starts as MODE_ONE, so the panel is closed until a click on leftLayout or a drag from the
	 * left edge opens it.
	 */
	private int panelState = 1;
	/**
	 * Compared with VelocityTracker output computed per 1000 ms, so the unit is pixels per second;
	 * faster releases snap the panel open or shut.
	 */
	private int flingVelocityThreshold=800;
	
	private MyViewPager bannerPager;
	/**
	 * One inflated page per banner; bannerImages holds the image view of each page at the same
	 * index.
	 */
	ArrayList<View> bannerViews;
	private ArrayList<CacheImageView> bannerImages;
	PointView pointView;
	
	private CacheImageView advImage1;
	private CacheImageView advImage2;
	private CacheImageView advImage3;
	private CacheImageView advImage4;
	private ArrayList<AdvInfo> advInfoList;
	
	private CacheImageView actImage1;
	private CacheImageView actImage2;
	private CacheImageView actImage3;
	private ArrayList<TopActInfo> topActs;
	private View greyPanel;
	
	private View newMsgView;
	private LinearLayout bannerContainer;
	private View groupBuyView;
	private View userInfoLayout;
	private String defaultSortType = "2";
	LinearLayout specialListLayout;
	LinearLayout specialTitleLayout;

    View typeFood;
    View typeMovie;
    View typeFun;
    View typeHotel;
    View typeLife;
    View typeCar;
    View typeGirls;
	// side panel states: closed, open, being dragged
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	/**
	 * Current pull-to-refresh state, read and changed by the scroll view's touch listener,
	 * updateRefreshHeader and onRefreshComplete.
	 */
	int refreshState = STATE_DONE;
	
	/**
	 * Each id takes the next value of the shared counter, so these ids differ from every other
	 * message id drawn from it, and handleMessage can compare them with ==.
	 */
	public static final int MSG_BIND_MOBILE = messageIdCounter++;
	public static final int MSG_PUSH_COUNT = messageIdCounter++;
	public static final int MSG_SAVE_COUNT = messageIdCounter++;

    /**
     * Each of the seven category tiles sends its clicks to onClick, which opens the discount list
     * with that category name as the "type" extra.
     */
    private void initMerchantTypeViews() {
        typeFood = findViewById(R.id.viewMerTypeFood);
        typeMovie = findViewById(R.id.viewMerTypeMovie);
        typeFun = findViewById(R.id.viewMerTypeFun);
        typeHotel = findViewById(R.id.viewMerTypeHotel);
        typeLife = findViewById(R.id.viewMerTypeLife);
        typeCar = findViewById(R.id.viewMerTypeCar);
        typeGirls = findViewById(R.id.viewMerTypeGirls);

        typeFood.setOnClickListener(this);
        typeMovie.setOnClickListener(this);
        typeFun.setOnClickListener(this);
        typeHotel.setOnClickListener(this);
        typeLife.setOnClickListener(this);
        typeCar.setOnClickListener(this);
        typeGirls.setOnClickListener(this);
    }

    private void initActImageViews() {
        actImage1 = (CacheImageView) findViewById(R.id.iamgeAct1);
        actImage2 = (CacheImageView) findViewById(R.id.iamgeAct2);
        actImage3 = (CacheImageView) findViewById(R.id.iamgeAct3);
        // Must run after the three lookups above, because resizeActImages reads their layout
        // params.
        resizeActImages();
    }

    private void initAdvImageViews() {
        advImage1 = (CacheImageView) findViewById(R.id.iamgeAdv1);
        advImage2 = (CacheImageView) findViewById(R.id.iamgeAdv2);
        advImage3 = (CacheImageView) findViewById(R.id.iamgeAdv3);
        advImage4 = (CacheImageView) findViewById(R.id.iamgeAdv4);
    }

    /**
     * Sets both tile rows to the screen-width ratio 150:640; a 720 px screen gives 720 * 150 / 640
     * = 168 px with integer division.
     */
    private void resizeLines(){
        LinearLayout Layout = (LinearLayout) this.findViewById(R.id.layoutLine1);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) Layout.getLayoutParams();
        para.width = LinearLayout.LayoutParams.MATCH_PARENT;
        para.height = getScreenWidth() * 150 / 640;
        Layout.setLayoutParams(para);

        Layout = (LinearLayout) this.findViewById(R.id.layoutLine2);
        para = (LinearLayout.LayoutParams) Layout.getLayoutParams();
        para.width = LinearLayout.LayoutParams.MATCH_PARENT;
        para.height = getScreenWidth() * 150 / 640;
        Layout.setLayoutParams(para);
    }


    /**
     * The first activity image spans the row less 16 dp and keeps a 608:240 ratio. With 720 px and
     * density 2 that is (720 - 32) * 240 / 608 ≈ 271 px. The other two share the row less 24 dp at
     * a 296:240 ratio halved: (720 - 48) * 240 / 296 / 2 ≈ 272 px.
     */
    private void resizeActImages() {
        float actVerticalPadding = 16 * density;
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) actImage1.getLayoutParams();
        para.height = (int) ((getScreenWidth() - actVerticalPadding) * 240 / 608f);
        actImage1.setLayoutParams(para);

        actVerticalPadding = 24 * density;
        para = (LinearLayout.LayoutParams) actImage2.getLayoutParams();
        para.height = (int) ((getScreenWidth() - actVerticalPadding) * 240 / 296f / 2);
        actImage2.setLayoutParams(para);

        para = (LinearLayout.LayoutParams) actImage3.getLayoutParams();
        para.height = (int) ((getScreenWidth() - actVerticalPadding) * 240 / 296f / 2);
        actImage3.setLayoutParams(para);
    }
    
    /**
     * Shows the bitmap only if ImageManager already holds it for the view's ImageDesc tag;
     * otherwise the view is left as it is, and a later MSG_IMAGE_LOADED of the same type calls
     * this again.
     */
    private void loadCachedImage(CacheImageView logoView) {
		ImageManager.ImageDesc desc = (ImageManager.ImageDesc) logoView.getTag();
		Bitmap b = ImageManager.getInstance().getBitmap(desc);
		if (b!=null) {
			logoView.setImage(b, desc);
		}
	}
    
    /**
     * Clears the list before rebuilding, so the cached replay followed by the network response
     * shows one set of rows, not two. One click listener serves every row because it reads the
     * DailySpecial from the row's tag.
     */
    private void showDailySpecials(){
		if (dailySpecials!=null) {
			specialListLayout.removeAllViews();
			SpecialClickListener clickListener = new SpecialClickListener();
			specialTitleLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < dailySpecials.size(); i++) {
				DailySpecial special = dailySpecials.get(i);
				View view = inflater.inflate(R.layout.hisun_listitem_discount_for_home, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				specialListLayout.addView(view,layoutParams);
				
				view.setTag(special);
				view.setOnClickListener(clickListener);
				bindSpecialItem(special,view);
			}
		}
	}
    
	/**
	 * A new SpecialHolder is filled on every call and not stored on the view, because the row's
	 * tag already holds the DailySpecial for the click listener. It only gathers the child views
	 * for binding.
	 */
	public void bindSpecialItem(DailySpecial item, View view) {
		SpecialHolder holder = new SpecialHolder();
		holder.bottomInfoLayout = (View) view.findViewById(R.id.layoutBottomInfo);
		holder.leftBar = (View) view.findViewById(R.id.viewLeft);
		holder.bankIcon = (CacheImageView) view.findViewById(R.id.imageViewBankIcon);
		holder.addressView = (TextView) view.findViewById(R.id.textViewMerAddress);
		holder.distanceView = (TextView) view.findViewById(R.id.textViewMerDistance);
		holder.discountView = (TextView) view.findViewById(R.id.textViewMerDiscount);
		holder.locationIcon = (ImageView) view.findViewById(R.id.imageViewLocIcon);
		holder.groupView = (TextView) view.findViewById(R.id.imageViewIsGroup);
		holder.tagView = (TextView) view.findViewById(R.id.textViewMerTag);
		holder.nameView = (TextView) view.findViewById(R.id.textViewMerName);
		holder.todaySpecialView = (View)view.findViewById(R.id.textViewTodaySpecial);
		
		holder.nameView.setText(item.getMerchantName());
		holder.addressView.setText(item.getMerchantAddress());
		String iconUrl = item.getOrgLogo();
		holder.todaySpecialView.setVisibility(View.GONE);
		// The group badge shows only for an explicit "1"; a null or any other value hides it.
		holder.groupView.setVisibility(item.getIsGroup()!=null&&item.getIsGroup().equals("1")?View.VISIBLE:View.GONE);
		
		String distance = item.getDistance();
		holder.distanceView.setText(AppGlobals.formatDistance(distance));
		
		// With no special type the discount label is hidden. Type "01" shows the discount number
		// followed by the unit, so 8.5 becomes "8.5折". Any other type shows the text AppGlobals
		// maps it to.
		String specialType = item.getSpecialType();
		if (specialType==null) {
			holder.discountView.setVisibility(View.GONE);
		}else{
			holder.discountView.setVisibility(View.VISIBLE);
			if(specialType.equals("01")){
				String discountText = ""+item.getDiscount()+"折";
				holder.discountView.setText(discountText);
			}else{
				holder.discountView.setText(AppGlobals.getSpecialTypeText(specialType));
			}
		}
		
		String category = item.getMerchantType();
		holder.leftBar.setBackgroundResource(AppGlobals
				.getMerchantTypeBackground(category));
		// The colour bar gets its background but stays hidden in this layout.
		holder.leftBar.setVisibility(View.GONE);
		
		if (StringUtils.isEmpty(category)) {
			holder.tagView.setVisibility(View.GONE);
		}else{
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setText(category);
			holder.tagView.setBackgroundResource(AppGlobals.getMerchantTagBackground(category));
		}
		
		//根据发卡行显示发卡行图片
		int bankIconSrc = AppGlobals.getBankIconRes(item.getOrgCode());
		// A bundled icon is used when AppGlobals knows the org code; -1 means it does not. The
		// code then falls back to a cached download keyed by the org code. The icon is hidden when
		// the org code is empty or the bitmap is not cached yet.
		if (bankIconSrc!=-1) {
			holder.bankIcon.setImageResource(bankIconSrc);
		}else{
			Bitmap bitmap = null;
			if (!StringUtils.isEmpty(item.getOrgCode())) {
				iconUrl = AppGlobals.getImageUrl(item.getOrgCode());
				ImageManager.ImageDesc iconDesc = new ImageManager.ImageDesc(item.getOrgCode(), 1, iconUrl);
				bitmap = ImageManager.getInstance().getBitmap(iconDesc);
				holder.bankIcon.setVisibility(View.VISIBLE);
				holder.bankIcon.setImage(bitmap, iconDesc);
			}
			if(bitmap==null){
				holder.bankIcon.setVisibility(View.GONE);
			}else{
				holder.bankIcon.setVisibility(View.VISIBLE);
			}
		}
	}
    
    /**
     * Fills up to three activity slots from the first list entries in order; slots without an
     * entry keep their old tag and listener. Each tag uses image type 17, which handleMessage maps
     * back to reloadActImages.
     */
    private void showTopActs(){
		if (topActs!=null) {
			if(topActs.size()>0){
				final TopActInfo actInfo = topActs.get(0);
				String url = AppGlobals.getImageUrl(actInfo.getImgUrl());
				ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 17, url);
				actImage1.setTag(desc);
				actImage1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openTopAct(actInfo);
					}
				});
			}
			
			if(topActs.size()>1){
				final TopActInfo actInfo = topActs.get(1);
				String url = AppGlobals.getImageUrl(actInfo.getImgUrl());
				ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 17, url);
				actImage2.setTag(desc);
				actImage2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openTopAct(actInfo);
					}
				});
			}
			
			if(topActs.size()>2){
				final TopActInfo actInfo = topActs.get(2);
				String url = AppGlobals.getImageUrl(actInfo.getImgUrl());
				ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 17, url);
				actImage3.setTag(desc);
				actImage3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openTopAct(actInfo);
					}
				});
			}
			reloadActImages();
		}
	}
    
    /**
     * Fills up to four advert slots in order with image type 15, which handleMessage maps to
     * reloadAdvImages. A null image URL leaves the slot's old tag in place, but the click still
     * opens the new advert.
     */
    private void showAdverts(){
		if (advInfoList!=null) {
			if(advInfoList.size()>0){
				final AdvInfo advInfo = advInfoList.get(0);
				if(advInfo.getImgUrl()!=null){
					String url = AppGlobals.getImageUrl(advInfo.getImgUrl());
					ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 15, url);
					advImage1.setTag(desc);
				}
				advImage1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openAdv(advInfo);
					}
				});
			}
			
			if(advInfoList.size()>1){
				final AdvInfo advInfo = advInfoList.get(1);
				if(advInfo.getImgUrl()!=null){
					String url = AppGlobals.getImageUrl(advInfo.getImgUrl());
					ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 15, url);
					advImage2.setTag(desc);
				}
				advImage2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openAdv(advInfo);
					}
				});
			}
			
			if(advInfoList.size()>2){
				final AdvInfo advInfo = advInfoList.get(2);
				if(advInfo.getImgUrl()!=null){
					String url = AppGlobals.getImageUrl(advInfo.getImgUrl());
					ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 15, url);
					advImage3.setTag(desc);
				}
				advImage3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openAdv(advInfo);
					}
				});
			}
			if(advInfoList.size()>3){
				final AdvInfo advInfo = advInfoList.get(3);
				if(advInfo.getImgUrl()!=null){
					String url = AppGlobals.getImageUrl(advInfo.getImgUrl());
					ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 15, url);
					advImage4.setTag(desc);
				}
				advImage4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						openAdv(advInfo);
					}
				});
			}
			reloadAdvImages();
		}
	}
    
    
    private void reloadActImages(){
    	loadCachedImage(actImage1);
    	loadCachedImage(actImage2);
    	loadCachedImage(actImage3);
    }
    
    private void reloadAdvImages(){
    	loadCachedImage(advImage1);
    	loadCachedImage(advImage2);
    	loadCachedImage(advImage3);
    	loadCachedImage(advImage4);
    }
    
	/**
	 * Null until showBanners has run once, so an image-loaded message that arrives before any
	 * banner data does nothing.
	 */
	private void reloadBannerImages(){
		if (bannerImages!=null) {
			for (int i = 0; i < bannerImages.size(); i++) {
				CacheImageView cacheImageView = bannerImages.get(i);
				loadCachedImage(cacheImageView);
			}
		}
	}
    
    /**
     * Sends the city and position as strings; onResponse caches the reply under
     * "getDailySpecialList", the same key onCreate replays.
     */
    public void requestDailySpecials(){
		GetDailySpecialListReqData reqData = new GetDailySpecialListReqData();
		reqData.setCityName(AppGlobals.currentCity);
		reqData.setLatitude(location.latitude+"");
		reqData.setLongitude(location.longitude+"");
		sendRequest(new BaseReq("getDailySpecialList", reqData));
	}
    
    public void requestTopBanner(){
		BaseReqData reqData = new BaseReqData();
		sendRequest(new BaseReq("getTopBannerInfo", reqData));
	}
    
  public void requestTopActs(){
		BaseReqData reqData = new BaseReqData();
		sendRequest(new BaseReq("getTopActInfo", reqData));
	}
  
	/**
	 * Builds fresh view lists and a new adapter on each call, so a later response replaces all
	 * pages. The dot indicator is sized to the banner count first so that onPageSelected indexes
	 * stay in range.
	 */
	private void showBanners(){
		if (bannerInfos!=null) {
			pointView.setPointCount(bannerInfos.size());
			
			bannerViews = new ArrayList<View>();
			bannerImages = new ArrayList<CacheImageView>();
			
			for (int i = 0; i < bannerInfos.size(); i++) {
				BannerInfo bannerInfo = bannerInfos.get(i);
				View view = inflater.inflate(R.layout.hisun_item_slide_pic, null);
				CacheImageView imageView = (CacheImageView) view.findViewById(R.id.imageViewPic);
				bannerViews.add(view);
				bannerImages.add(imageView);
				
				if (bannerInfo.getImgUrl()!=null) {
					String url = AppGlobals.getImageUrl(bannerInfo.getImgUrl());
					ImageManager.ImageDesc desc = new ImageManager.ImageDesc(url, 16, url);
					imageView.setTag(desc);
				}
			}
			
			bannerPager.setAdapter(new PagerAdapter() {
				
				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view==object;
				}
				
				@Override
				public int getCount() {
					// The page count equals the number of banners, so the modulo in
					// instantiateItem leaves the position unchanged.
					return bannerViews.size();
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					View view = bannerViews.get(position % bannerInfos.size());
					container.addView(view);
					return view;
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
			});
			bannerPager.setOnSingleTapListener(new MyViewPager.OnSingleTapListener() {
				
				@Override
				public void onSingleTap() {
					// The isEmpty check guards the modulo below against dividing by zero when the
					// server sends an empty banner list.
					if (!bannerInfos.isEmpty()) {
						openBanner(bannerInfos.get(bannerPager.getCurrentItem() % bannerInfos.size()));
					}
				}
			});
			
			bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int index) {
					pointView.setSelection(index);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			
			reloadBannerImages();
		}
	}
	
	/**
	 * Missing data or a null business type does nothing, and a type that AppGlobals marks as
	 * unsupported only shows the upgrade toast. Detail types pass the banner content as an "id"
	 * extra, and the web type passes it as "url". An empty content only gives a toast. A supported
	 * type outside these codes does nothing.
	 */
	public void openBanner(BannerInfo info){
		if (info==null || info.getBusType()==null) {
			return;
		}
		if (!AppGlobals.isFunctionSupported(info.getBusType())) {
			showToast("您当前的版本不支持该功能，请及时升级客户端!");
			return;
		}
		String busType = info.getBusType();
		if ("0103".equals(busType)) {
        	//全部优惠
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("seleceteIndex", 0);
			startActivity(intent);
        }else if ("0101".equals(busType)) {
        	//全部银行
        	startActivity(new Intent(this,BankListActivity.class));
        }else if ("0102".equals(busType)) {
        	//查看今日特惠优惠 
        	startActivityForResult(new Intent(this,TodaySpecialsActivity.class), REQUEST_TODAY_SPECIALS);
        }else if ("0201".equals(busType)) {
        	//商户优惠详情
        	if (StringUtils.isEmpty(info.getContent())) {
				showToast("商户ID为空");
			}else{
				Intent intent = new Intent(this, DiscountDetailActivity.class);
				intent.putExtra("id", info.getContent());
				startActivity(intent);
			}
        }else if ("0202".equals(busType)) {
        	//银行优惠详情
        	if (StringUtils.isEmpty(info.getContent())) {
				showToast("优惠ID为空");
			}else{
				Intent intent = new Intent(this, BankDisDetailActivity.class);
				intent.putExtra("id", info.getContent());
				startActivity(intent);
			}
        }else if ("0203".equals(busType)) {
        	//活动详情
        	if (StringUtils.isEmpty(info.getContent())) {
				showToast("活动ID为空");
			}else{
				Intent intent = new Intent(this, ActDetailActivity.class);
				intent.putExtra("id", info.getContent());
				startActivity(intent);
			}
        }else if("0001".equals(busType)){
        	//跳转网页
        	if (StringUtils.isEmpty(info.getContent())) {
				showToast("URL为空");
			}else{
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", info.getContent());
				startActivity(intent);
			}
        }
	}
	
	class SpecialHolder {
		TextView nameView;
		TextView addressView;
		TextView distanceView;
		ImageView locationIcon;
		TextView discountView;
		TextView tagView;
		BankPrefer prefer;
		CacheImageView bankIcon;
		RoundImageView logoView;
		TextView groupView;
		View bottomInfoLayout;
		View leftBar;
		View todaySpecialView;
	}
	
	/**
	 * Any exception from starting the push service is caught and ignored, so the home screen still
	 * comes up if push cannot start.
	 */
	public void startPushService(){
		try {
			PushManager.startWork(this.getApplicationContext(),
			  		0, AppGlobals.pushApiKey);
			AppGlobals.log("开始绑定服务...key="+AppGlobals.pushApiKey);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Fetches the city list, search keywords and the user's banks with this activity as the
	 * listener. onResponse stores each one through AccountInfoUtils and does not update the UI.
	 */
	public void requestCommonData(){
		BaseReq req = new BaseReq();
		req.setKey("getCityList");
		req.setReqData(new BaseReqData());
		RequestManager.getInstance().request(this, req, MainHomeActivity.this);
		
		BaseReq req2 = new BaseReq();
		req2.setKey("searchKeywords");
		SearchKeywordsReqData data = new SearchKeywordsReqData();
		data.setCityName(AppGlobals.currentCity);
		req2.setReqData(data);
		RequestManager.getInstance().request(this, req2, MainHomeActivity.this);
		
		BaseReq req3 = new BaseReq();
		req3.setKey("getMyBanks");
		req3.setReqData(new BaseReqData());
		RequestManager.getInstance().request(this, req3, MainHomeActivity.this);
	   }
	
	@Override
	public void initData() {
		accountSaved = AccountInfoUtils.isAccountSaved(this);
		AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
		lastLoginState = AppGlobals.isLoggedIn();
	}
	
	/**
	 * The saved city wins; if none is saved, the located city is used. If both are null,
	 * AppGlobals.currentCity keeps whatever it already held. The result is saved only when it
	 * differs from the saved city, so a first run with no saved city and a located city stores
	 * that city.
	 */
	public void resolveCity(){
		String cachedCity = AccountInfoUtils.getSavedCity(this);
		if (cachedCity != null) {
			AppGlobals.currentCity = cachedCity;
		}else{
			if (AppGlobals.locatedCity != null) {
				AppGlobals.currentCity = AppGlobals.locatedCity;
			}
		}
		cityName = AppGlobals.currentCity;
		if (cityName!=null) {
			if (!cityName.equals(cachedCity)) {
				AccountInfoUtils.saveCity(this,cityName);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.hisun_activity_main_home);
		resolveCity();
		initViews();
		initListeners();
		initData();
		requestCommonData();
		ImageManager.init(this);

		ImageManager.getInstance().setHandler(messageHandler);
		refreshLoginInfo();
		refreshUserStats();
		BaseResp resp = AccountInfoUtils.getCachedResp(this,"getTopBannerInfo");
		if (resp!=null) {
			// Replaying the cached banner goes through the same handler branch, which also calls
			// onRefreshComplete and puts the pull header in its hidden state.
			postMessage(MSG_TOP_BANNER_INFO, new Object[]{resp});
		}
		AppGlobals.log("getTopBannerInfo, "+resp);
		
		resp = AccountInfoUtils.getCachedResp(this,"getTopActInfo");
		if (resp!=null) {
			postMessage(MSG_TOP_ACT_INFO, new Object[]{resp});
		}
		AppGlobals.log("getTopActInfo, "+resp);
		
		resp = AccountInfoUtils.getCachedResp(this,"getAdvInfo2");
		if (resp!=null) {
			postMessage(MSG_ADV_INFO, new Object[]{resp});
		}
		AppGlobals.log("getAdvInfo2, "+resp);
		
		resp = AccountInfoUtils.getCachedResp(this,"getDailySpecialList");
		if (resp!=null) {
			postMessage(MSG_DAILY_SPECIAL_LIST, new Object[]{resp});
		}
		AppGlobals.log("getDailySpecialList, "+resp);
		requestHomeData();
		// Must follow initViews, because the touch listener it installs and the header it adds
		// rely on the scroll view and the layout already being set up.
		initRefreshHeader(this);
		new Thread(autoScrollTask).start();
	}
	
	@Override
	 protected void onDestroy() {
		 // Flags the auto-scroll thread to stop; it sees the flag only after its current 4 s
		 // sleep.
		 destroyed=true;
		 super.onDestroy();
	 }
	
	/**
	 * Used both at start-up and by pull-to-refresh. Of these four requests, only the banner
	 * response (success or failure) ends a refresh through onRefreshComplete.
	 */
	public void requestHomeData(){
		requestTopBanner();
		requestAdvInfo();
		requestTopActs();
		requestDailySpecials();
	}
	
	/**
	 * A null login type is first written back as "0", so the equals calls below cannot fail. Types
	 * "0", "1"/"2" and "3" each set the name, colour and mobile row. The avatar step at the end
	 * then overrides the icon chosen in the branch: a default image without a URL, or the cached
	 * head image.
	 */
	public void refreshLoginInfo(){
		int selectColor=getResources().getColor(R.color.hisun_tab_color_selected);
		if (AppGlobals.loginData==null) {
			accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
			accountNameView.setText("点击登录");
			accountNameView.setTextColor(0xff737373);
			loginTagIcon.setVisibility(View.GONE);
			mblInfoView.setVisibility(View.GONE);
		} else {
			if (AppGlobals.loginData.getLoginType()==null) {
				AppGlobals.loginData.setLoginType("0");
			}
			if (AppGlobals.loginData.getLoginType().equals("0")) {
				//默认
				accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
				accountNameView.setText("点击登录");
				accountNameView.setTextColor(0xff737373);
				loginTagIcon.setVisibility(View.GONE);
				mblInfoView.setVisibility(View.GONE);
			}else if (AppGlobals.loginData.getLoginType().equals("2")||AppGlobals.loginData.getLoginType().equals("1")) {
				// Types "1" and "2" differ only in which tag drawable is loaded; a bound mobile
				// number is shown formatted, and otherwise the row invites binding a number.
				boolean isSina = AppGlobals.loginData.getLoginType().equals("1");
				loginTagIcon.setVisibility(View.GONE);
				loginTagIcon.setImageResource(isSina?R.drawable.hisun_icon_cbl_login_tag_sina:R.drawable.hisun_icon_cbl_login_tag_qq);
				accountNameView.setText(AppGlobals.loginData.getTencentUserName());
				accountNameView.setTextColor(0xffffffff);
				mblInfoView.setVisibility(View.VISIBLE);
				if (AppGlobals.loginData.getMblNo()!=null) {
					mblText.setVisibility(View.VISIBLE);
					mblText.setText(AppGlobals.formatMobile(AppGlobals.loginData.getMblNo()));
					editMblIcon.setVisibility(View.VISIBLE);
				}else{
					mblText.setText("绑定手机号");
					editMblIcon.setVisibility(View.GONE);
				}
			}else if (AppGlobals.loginData.getLoginType().equals("3")) {
				accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img);
				accountNameView.setText(AppGlobals.formatMobile(AppGlobals.loginData.getMblNo()));
				accountNameView.setTextColor(0xffffffff);
				loginTagIcon.setVisibility(View.GONE);
				loginTagIcon.setImageResource(R.drawable.hisun_icon_cbl_login_tag_mbl);
				mblInfoView.setVisibility(View.GONE);
			}
			
			if (AppGlobals.loginData.getTecentUserImgUrl()==null) {
				accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
			}else{
				loadUserHead();
			}
		}
	}
	
	/**
	 * The head image is cached under the user id with type 7. Until it loads, a default drawable
	 * shows, and MSG_IMAGE_LOADED of type 7 calls this again.
	 */
	public void loadUserHead(){
		ImageManager.ImageDesc desc = new ImageManager.ImageDesc(AppGlobals.loginData.getTencentUserId(), 7, AppGlobals.loginData.getTecentUserImgUrl());
		Bitmap b = ImageManager.getInstance().getBitmap(desc);
		if (b!=null) {
			accountIcon.setImage(b, desc);
		}else{
			accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img);
		}
	}
	
	@Override
	protected void onResume() {
		// Re-registers this activity's handler with the shared ImageManager on every resume, so
		// image-loaded messages come back here.
		ImageManager.getInstance().setHandler(messageHandler);
		super.onResume();
		updateCountLabels();
		
		// A user-info type left by another screen is sent once and then cleared, so it is not sent
		// again on the next resume.
		if (AppGlobals.pendingUserInfoType!=null) {
			setUserInfo(AppGlobals.pendingUserInfoType);
			AppGlobals.pendingUserInfoType=null;
		}
		
		// Reloads and redraws the account only when the login state flipped while this screen was
		// hidden, then records the new state.
		if (lastLoginState != AppGlobals.isLoggedIn()) {
			AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
			refreshLoginInfo();
			refreshUserStats();
			lastLoginState = AppGlobals.isLoggedIn();
		}
	}
	
	/**
	 * A count of 0 hides the badge instead of showing "0".
	 */
	public void setPushCount(int count){
		if (count==0) {
			newMsgCountView.setVisibility(View.GONE);
		}else{
			newMsgCountView.setVisibility(View.VISIBLE);
			newMsgCountView.setText(""+count);
		}
	}
	
	/**
	 * Positive counts show as " (n)", so 3 saved banks shows " (3)"; zero or negative counts show
	 * nothing.
	 */
	public void updateCountLabels(){
		bankCountView.setText(savedBankCount>0?" ("+savedBankCount+")":"");
		merCountView.setText(savedMerchantCount>0?" ("+savedMerchantCount+")":"");
		preferCountView.setText(savedPreferCount>0?" ("+savedPreferCount+")":"");
	}
	
	static final int MSG_AUTO_SCROLL = messageIdCounter++;
	@Override
	public void handleMessage(int msg,Object...obj) {
		if (msg==MSG_IMAGE_LOADED) {
			ImageManager.ImageDesc desc = (ImageManager.ImageDesc) obj[0];
			// The ImageDesc type tells which group's image arrived: 16 for banners, 15 for
			// adverts, 17 for activities and 7 for the avatar. Only that group re-reads the cache.
			if (desc.getType()==16) {
				reloadBannerImages();
			}else if (desc.getType()==15) {
				reloadAdvImages();
			}else if (desc.getType()==17) {
				reloadActImages();
			}else if (desc.getType()==7) {
				loadUserHead();
			}
		}else if (msg == MSG_BIND_MOBILE) {
			startBindMobile();
		}else if (msg == MSG_PUSH_COUNT) {
			int num = (Integer)obj[0];
			setPushCount(num);
		}else if (msg == MSG_SAVE_COUNT) {
			// The three counts arrive in bank, merchant, prefer order. When logged out only the
			// bank count is kept and the other two are forced to 0.
			if (AppGlobals.isLoggedIn()) {
				savedBankCount = (Integer)obj[0];
				savedMerchantCount = (Integer)obj[1];
				savedPreferCount = (Integer)obj[2];
			}else{
				savedBankCount = (Integer)obj[0];
				savedMerchantCount = 0;
				savedPreferCount = 0;
			}
			updateCountLabels();
		}else if (msg == MSG_SET_USER_INFO) {
			setUserInfo(AppGlobals.pendingUserInfoType);
			AppGlobals.pendingUserInfoType = null;
		}else if (msg == MSG_ADV_INFO) {
			GetAdvInfoResp baseResp2 = (GetAdvInfoResp)obj[0];
			advInfoList = baseResp2.getAdvInfoList();
			showAdverts();
		}else if (msg == MSG_TOP_BANNER_INFO) {
			GetTopBannerInfoResp baseResp2 = (GetTopBannerInfoResp) obj[0];
			bannerInfos = baseResp2.getBannerList();
			showBanners();
			onRefreshComplete();
		}else if (msg == MSG_TOP_BANNER_FAILED) {
			onRefreshComplete();
		}else if (msg == MSG_TOP_ACT_INFO) {
			GetTopActInfoResp baseResp2 = (GetTopActInfoResp) obj[0];
			topActs = baseResp2.getActList();
			showTopActs();
		}else if (msg == MSG_DAILY_SPECIAL_LIST) {
			GetDailySpecialListResp baseResp2 = (GetDailySpecialListResp) obj[0];
			dailySpecials = baseResp2.getSpecialList();
			showDailySpecials();
		}else if(msg == MSG_AUTO_SCROLL){
			// Nothing to scroll before banner pages have been added to the pager.
			if (bannerPager==null||bannerPager.getChildCount()==0) {
				return;
			}
			// The next page wraps to 0 after the last one. The modulus is the number of pages in
			// the adapter.
			int newPosition = (bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount();
			bannerPager.setCurrentItem(newPosition, true);
		}
	}
	
	/**
	 * The key "getAdvInfo2" must match the one onResponse checks and onCreate replays from the
	 * cache.
	 */
	public void requestAdvInfo(){
		BaseReqData reqData2 = new BaseReqData();
		sendRequest(new BaseReq("getAdvInfo2", reqData2));
	}
	
	@Override
	public void initViews() {
		pointView = (PointView) findViewById(R.id.pointView);
		cityNameView = (TextView) findViewById(R.id.textviewCityName);
		cityNameView.setText(AppGlobals.currentCity);
		morePreferView = (TextView) findViewById(R.id.textViewMorePrefer);
		moreActView = (TextView) findViewById(R.id.textViewMoreActivity);
		searchButton = (View) findViewById(R.id.buttonSearch);
		citySelectView = (View) findViewById(R.id.viewCitySelect);
		titleBar = (View) findViewById(R.id.layoutTitleBar);
		mblInfoView = (View) findViewById(R.id.viewMblInfo);
		accountSaved = AccountInfoUtils.isAccountSaved(this);
    	
    	greyPanel = (View) findViewById(R.id.grey_panel);
    	bannerContainer = (LinearLayout) findViewById(R.id.layoutViewPager);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		// The banner area keeps a 640:200 ratio of the screen width, so 720 px gives 225 px.
		layoutParams.height = getScreenWidth() * 200 / 640;
		bannerContainer.setLayoutParams(layoutParams);
		
		// The pager is created in code and fills the container sized above.
		bannerPager = new MyViewPager(this);
		bannerContainer.addView(bannerPager,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		newMsgView = (View) findViewById(R.id.viewNewMsg);
		
		userInfoLayout = (View) findViewById(R.id.linearLayoutUserInfo);
		groupBuyView = (View) findViewById(R.id.viewGroupBuy);
		myMerView = (View) findViewById(R.id.viewMyCollectionMer);
		myPreferView = (View) findViewById(R.id.viewMyCollectionPre);
		applyCardView = (View) findViewById(R.id.viewApplyBankCard);
		settingButton = (Button) findViewById(R.id.buttonSetting);
		bankCardView = (View) findViewById(R.id.viewMyBankCard);
		newMsgCountView = (TextView) findViewById(R.id.textViewNewMsgCount);
		bankCountView = (TextView) findViewById(R.id.textViewMyBankCardCount);
		merCountView = (TextView) findViewById(R.id.textViewMyMerCount);
		preferCountView = (TextView) findViewById(R.id.textViewMyPreferCount);
		loginTagIcon = (ImageView) findViewById(R.id.imageViewLoginTag);
		editMblIcon = (ImageView) findViewById(R.id.imageViewEditMblIcon);
		mblText = (TextView) findViewById(R.id.textViewMblText);
		accountNameView = (TextView) findViewById(R.id.textViewAccountName);
		accountIcon =  (CacheImageView) findViewById(R.id.imageAccountIcon);
		contentLayout = (View) findViewById(R.id.linearLayout_content);

		leftLayout = (View) findViewById(R.id.layoutLeft);
		leftPanel = (View) findViewById(R.id.linearLayout_left);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) leftPanel.getLayoutParams();
		// The side panel is four fifths of the screen wide, which is 576 px on a 720 px screen.
		// The same value is the content offset when open and the left edge of the touch strip that
		// can close it.
		int leftPanelOffset = getScreenWidth() * 4 / 5;
		params.width = leftPanelOffset;
		leftPanelWidth = leftPanelOffset;
		panelOpenOffset = leftPanelOffset;
		leftPanel.setLayoutParams(params);

		initAdvImageViews();
        resizeLines();
        initActImageViews();
		specialTitleLayout = (LinearLayout) findViewById(R.id.layoutSpecialListTitle);
		specialListLayout = (LinearLayout) findViewById(R.id.layoutSpecialList);
        initMerchantTypeViews();
	    
	    nearButton = findViewById(R.id.buttonNear);
	}
	
	/**
	 * Reads the day of the month in the fixed GMT+8 zone, whatever the device zone, and pads it to
	 * two digits, so the 5th gives "05".
	 */
	private String getDayOfMonthText() {
		Calendar instance = Calendar.getInstance();
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
		instance.setTimeZone(timeZone);
		int day = instance.get(Calendar.DATE);
		String today = ""+(day<10?"0"+day:day);
		return today;
	}

	@Override
	public void initListeners() {
		titleBar.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		bankCardView.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		myMerView.setOnClickListener(this);
		myPreferView.setOnClickListener(this);
		greyPanel.setOnClickListener(this);
		groupBuyView.setOnClickListener(this);
		newMsgView.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		applyCardView.setOnClickListener(this);
		mblInfoView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		citySelectView.setOnClickListener(this);
		mblInfoView.setOnClickListener(this);
		morePreferView.setOnClickListener(this);
		moreActView.setOnClickListener(this);
		nearButton.setOnClickListener(this);
	}
	
	/**
	 * Status 200 with a user only logs completion; any other outcome shows and logs the status
	 * code.
	 */
	public void requestUserInfo() {

		socialService.getUserInfo(this,
				new SocializeListeners.FetchUserListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status,
							SocializeUser user) {
						if (status == 200 && user != null) {
							AppGlobals.log("----- getUserInfo 	end -----");
						} else {
							String errorMsg = "发生错误：" + status;
							showToast(errorMsg);
							AppGlobals.log(errorMsg);
						}
					}
				});
	}

	public void logAccountInfo(SnsAccount account){
		AppGlobals.log("account.getAccountIconUrl()="+account.getAccountIconUrl());
		AppGlobals.log("account.account.getUsid()="+account.getUsid());
		AppGlobals.log("account.account.getUserName()="+account.getUserName());
	}
	
	@Override
	public boolean onResponse(BaseResp baseResp) {
		if (baseResp.getKey().equals("getAdvInfo2")) {
			if (baseResp.isSuccess()) {
				AccountInfoUtils.cacheResp(this, (BaseResp)baseResp);
				postMessage(MSG_ADV_INFO, new Object[]{baseResp});
			}
		}else if (baseResp.getKey().equals("getTopBannerInfo")) {
			if (baseResp.isSuccess()) {
				AccountInfoUtils.cacheResp(this, (BaseResp)baseResp);
				postMessage(MSG_TOP_BANNER_INFO, new Object[]{baseResp});
			}else{
				postMessage(MSG_TOP_BANNER_FAILED, new Object[0]);
			}
		}else if (baseResp.getKey().equals("getTopActInfo")) {
			if (baseResp.isSuccess()) {
				AccountInfoUtils.cacheResp(this, (BaseResp)baseResp);
				postMessage(MSG_TOP_ACT_INFO, new Object[]{baseResp});
			}
		}else if (baseResp.getKey().equals("getDailySpecialList")) {
			if (baseResp.isSuccess()) {
				AccountInfoUtils.cacheResp(this, (BaseResp)baseResp);
				postMessage(MSG_DAILY_SPECIAL_LIST, new Object[]{baseResp});
			}
		}else if (baseResp.getKey().equals("getMyBanks")) {
			if (baseResp.isSuccess()) {
				AccountInfoUtils.saveMyBanks(this, (GetMyBanksResp)baseResp);
			}
		}else if (baseResp.getKey().equals("getCityList")) {
			if (baseResp.isSuccess()) {
				AccountInfoUtils.saveCityList(this, (GetCityListResp)baseResp);
			}
		}else if (baseResp.getKey().equals("searchKeywords")) {
			if (baseResp.isSuccess()) {
				AccountInfoUtils.saveSearchKeywords(this, (SearchKeywordResp)baseResp);
			}
		}else if (baseResp.getKey().equals("getUserPushNum")) {
			if (baseResp.isSuccess()) {
				GetUserPushNumResp resp = (GetUserPushNumResp)baseResp;
				postMessage(MSG_PUSH_COUNT, new Object[]{resp.getPushNum()});
			}
		}else if (baseResp.getKey().equals("getUserSave")) {
			if (baseResp.isSuccess()) {
				GetUserSaveResp resp = (GetUserSaveResp)baseResp;
				// The three counts are posted in bank, merchant, prefer order, matching the order
				// MSG_SAVE_COUNT reads them.
				postMessage(MSG_SAVE_COUNT, resp.getAppSaveOrg(), resp.getAppSaveMer(), resp.getAppSaveSpe());
			}
		}
		return false;
	}
	
	/**
	 * Needs AppGlobals.loginData to be non-null, since it reads the user id and name from it. The
	 * server's reply is ignored.
	 */
	public void setUserInfo(String type){
		SetUserInfoReqData reqData2 = new SetUserInfoReqData();
		reqData2.setType(type);
		reqData2.setUserId(AppGlobals.loginData.getTencentUserId());
		reqData2.setUserName(AppGlobals.loginData.getTencentUserName());
		BaseReq req = new BaseReq("setUserInfo", reqData2);
		RequestManager.getInstance().request(this, req, new RequestManager.ResponseListener() {

			@Override
			public boolean onResponse(BaseResp baseResp) {
				return false;
			}
		});
	}
	
	/**
	 * Does nothing without login data. When logged in, the push count is requested. When logged
	 * out, zero counts are posted at once. The saved-items request is sent in both cases, and for
	 * a logged-out user handleMessage keeps only its bank count.
	 */
	public void refreshUserStats(){
		if (AppGlobals.loginData!=null) {
			if (AppGlobals.loginData.getTecentAppUserId()==null) {
				AppGlobals.loginData.getAppUserId();
			}
			
			if (AppGlobals.isLoggedIn()) {
				PushNumReqData reqData2_1 = new PushNumReqData();
				sendRequest(new BaseReq("getUserPushNum", reqData2_1));
			}else{
				postMessage(MSG_PUSH_COUNT, new Object[]{0});
				postMessage(MSG_SAVE_COUNT, 0,0,0);
			}
			//推送相关-----------
			startPushService();
			
			UserSaveReqData reqData2 = new UserSaveReqData();
			sendRequest(new BaseReq("getUserSave", reqData2));
		}
	}

	/**
	 * Status 200 with data only logs markers; any other outcome shows and logs the status code.
	 */
	public void requestPlatformInfo() {
		socialService.getPlatformInfo(this, SHARE_MEDIA.TENCENT,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status,
							Map<String, Object> info) {
						if (status == 200 && info != null) {
							AppGlobals.log("----- requestPlatformInfo 	start -----");
							AppGlobals.log("----- requestPlatformInfo 	end -----");
						} else {
							String errorMsg = "发生错误：" + status;
							showToast(errorMsg);
							AppGlobals.log(errorMsg);
						}
					}
				});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
			if(event.getKeyCode()   ==   KeyEvent.KEYCODE_BACK)   {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				if (panelState ==MODE_TWO) {
					new SlidePanelAnimator(contentLayout, 0);
					panelState = MODE_ONE;
					contentOffset = 0;
				}else{
					long currentTime = System.currentTimeMillis();
					if (currentTime - lastBackTime > EXIT_INTERVAL_MS) {
						Toast.makeText(this, "再按一次退出"+getResources().getString(R.string.app_name),Toast.LENGTH_SHORT).show();
						lastBackTime = currentTime;
					} else {
						finish();
						exitApp(this);
					}
				}
			}
			return true;
		} else{
			return super.dispatchKeyEvent(event);
		}
	}
	
	/**
	 * Expects clearThirdPartyLogin to return login data, because its app user id is read right
	 * away. The label and icon are reset here directly, while counts are refreshed through
	 * refreshUserStats.
	 */
	public void onLogout() {
		AppGlobals.loginData = AccountInfoUtils.clearThirdPartyLogin(this,socialService);
		AppGlobals.log("删除第三方数据之后的Global.loginData="+AppGlobals.loginData);
		AppGlobals.appUserId = AppGlobals.loginData.getAppUserId();
		refreshUserStats();
		accountNameView.setText("点击登录");
		accountNameView.setTextColor(0xff737373);
		accountIcon.setImageResource(R.drawable.hisun_icon_cbl_head_img_not_login2);
		
		showToast("注销成功");
	}
	
	public void confirmLogout(){
		new ConfirmDialog(this, R.style.dialog,
				"提示", "确定注销当前登录QQ账户？", new ConfirmDialog.DialogListener(){

					@Override
					public void onConfirm() {
						onLogout();
					}
			
		}, null).show();
	}

	@Override
	public void onClick(View view) {  
		if (view==nearButton) {
			MobclickAgent.onEvent(this, "首页-点击进入附近");
			Intent intent = new Intent(this, NearActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.hisun_near_inter, R.anim.hisun_near_no_move);
		} else if (view == typeCar) {
			MobclickAgent.onEvent(this, "首页-点击优惠-汽车");
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("type", "汽车");
			startActivity(intent);
		} else if (view == typeFood) {
			MobclickAgent.onEvent(this, "首页-点击优惠-美食");
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("type", "美食");
			startActivity(intent);
		} else if (view == typeFun) {
			MobclickAgent.onEvent(this, "首页-点击优惠-娱乐");
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("type", "娱乐");
			startActivity(intent);
		} else if (view == typeGirls) {
			MobclickAgent.onEvent(this, "首页-点击优惠-丽人");
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("type", "丽人");
			startActivity(intent);
		} else if (view == typeHotel) {
			MobclickAgent.onEvent(this, "首页-点击优惠-酒店");
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("type", "酒店");
			startActivity(intent);
		} else if (view == typeLife) {
			MobclickAgent.onEvent(this, "首页-点击优惠-生活");
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("type", "生活");
			startActivity(intent);
		} else if (view == typeMovie) {
			MobclickAgent.onEvent(this, "首页-点击优惠-电影");
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("type", "电影");
			startActivity(intent);
		} else if (view == morePreferView) {
			MobclickAgent.onEvent(this, "首页-点击优惠-更多");
			startActivity(new Intent(this, DiscountActivity.class));
		} else if (view == moreActView) {
			MobclickAgent.onEvent(this, "首页-点击活动-更多");
			startActivity(new Intent(this, ActActivity.class));
		}
		
		if (view == citySelectView) {
			MobclickAgent.onEvent(this, "首页-城市选择");
			startActivityForResult(new Intent(this, SelectCityActivity2.class),REQUEST_SELECT_CITY);
		}else if (view == searchButton) {
			MobclickAgent.onEvent(this, "首页-进入搜索");
			startActivity(new Intent(this, SearchActivity.class));
		}else if (view == mblInfoView) {
			MobclickAgent.onEvent(this, "首页-绑定手机");
			startBindMobile();
		}else if (view == applyCardView) {
			MobclickAgent.onEvent(this, "首页-进入特惠");
			startActivityForResult(new Intent(this,BankListActivity.class), REQUEST_BANK_LIST);
		}else if (view == newMsgView) {
			if (!AppGlobals.isLoggedIn()) {
				startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
			}else{
				MobclickAgent.onEvent(this, "首页-进入我的消息");
				startActivityForResult(new Intent(this, PushJrnListActivity.class), REQUEST_PUSH_LIST);
			}
		}else if (view==groupBuyView) {
			//我的团购
			startActivity(new Intent(this, GroupBuyActivity.class));
			MobclickAgent.onEvent(this, "首页-我的团购");
		}else if (view==leftLayout) {
			// Opens the panel by animating the content to panelOpenOffset and keeping the state
			// fields in line with what a drag would leave.
			new SlidePanelAnimator(contentLayout, panelOpenOffset);
			panelState = MODE_TWO;
			contentOffset = panelOpenOffset;
		}else if(userInfoLayout==view){
			// The login screen opens only when neither a third-party nor a mobile app user id is
			// known; if either is known, the tap does nothing.
			if (AppGlobals.loginData==null||(AppGlobals.loginData.getTecentAppUserId()==null&&AppGlobals.loginData.getMblAppUserId()==null)) {
				startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
				MobclickAgent.onEvent(this, "首页-登录");
			}
		}else if (view==bankCardView) {
			MobclickAgent.onEvent(this, "首页-我的银行");
			startActivityForResult(new Intent(this, SelcetBankActivity.class),REQUEST_MY_BANKS);
		}else if (view==settingButton) {
			startActivityForResult(new Intent(this, MoreActivity.class),REQUEST_MORE);
		}else if (view==myMerView) {
			if (AppGlobals.isLoggedIn()) {
				startActivityForResult(new Intent(this, MyCollectionActivity.class).putExtra("state", true),REQUEST_MY_MERCHANTS);
				MobclickAgent.onEvent(this, "首页-我的商户");
			}else{
				pendingAction=ACTION_MY_MERCHANTS;
				startLogin();
			}
		}else if (view==myPreferView) {
			if (AppGlobals.isLoggedIn()) {
				startActivityForResult(new Intent(this, MyCollectionActivity.class).putExtra("state", false),REQUEST_MY_PREFERS);
				MobclickAgent.onEvent(this, "首页-我的优惠");
			}else{
				pendingAction=ACTION_MY_PREFERS;
				startLogin();
			}
		}
	}
	
	/**
	 * Records the pending action before starting, then the REQUEST_BIND_MOBILE result reloads
	 * login data and refreshes the panel.
	 */
	private void startBindMobile(){
		pendingAction=ACTION_BIND_MOBILE;
		startActivityForResult(new Intent(this,BindMobileActivity.class), REQUEST_BIND_MOBILE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		if (requestCode==REQUEST_SELECT_CITY) {
			if (resultCode==Activity.RESULT_OK) {
				cityNameView.setText(AppGlobals.currentCity);
				// Specials are fetched again only when the chosen city differs from the one they
				// were loaded for, and cityName is then moved to the new city.
				if (AppGlobals.currentCity!=null&&!AppGlobals.currentCity.equals(cityName)) {
					requestDailySpecials();
					cityName = AppGlobals.currentCity;
				}
			}
		}else if (requestCode==BaseActivity.REQUEST_PUSH_LIST) {
			if (resultCode==Activity.RESULT_OK) {
				if (data!=null) {
					setPushCount(data.getIntExtra("c", 0));
				}
			}
		}else if (requestCode==BaseActivity.REQUEST_IGNORED || requestCode==BaseActivity.REQUEST_SKIPPED) {
			// these results need no handling here
		}else if (requestCode==REQUEST_MORE) {
			if (resultCode==RESULT_LOGIN_CHANGED) {
				AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
				lastLoginState = AppGlobals.isLoggedIn();
				refreshLoginInfo();
				refreshUserStats();
			}
		}else if (requestCode==REQUEST_MY_BANKS) {
			if (resultCode==Activity.RESULT_OK) {
				// Shows the returned bank count as a plain number, without the " (n)" format of
				// updateCountLabels.
				int num=data.getIntExtra("bank_counts", 0);
				bankCountView.setText(""+num);
			}
		}else if (requestCode==REQUEST_MY_MERCHANTS) {
			if (resultCode==Activity.RESULT_OK) {
				// Any failure, such as a missing result intent, sets the label to 0.
				try {
					// 获得 删除数量
					savedMerchantCount=savedMerchantCount-data.getIntExtra("deleteCount", 0);
					updateCountLabels();
				} catch (Exception e) {
					e.printStackTrace();
					merCountView.setText("0");
				}

			}
		}else if (requestCode==REQUEST_MY_PREFERS) {
			if (resultCode==Activity.RESULT_OK) {
				try {
					// 获得 删除数量
					savedPreferCount=savedPreferCount-data.getIntExtra("deleteCount", 0);
					updateCountLabels();
				} catch (Exception e) {
					e.printStackTrace();
					preferCountView.setText("0");
				}

			}
		}else if (requestCode==REQUEST_LOGIN) {
			if (resultCode==Activity.RESULT_OK) {
				AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
				refreshLoginInfo();
				refreshUserStats();
				if (pendingAction == ACTION_MY_MERCHANTS) {
					startActivityForResult(new Intent(this, MyCollectionActivity.class).putExtra("state", true),REQUEST_MY_MERCHANTS);
				}else if (pendingAction == ACTION_MY_PREFERS) {
					startActivityForResult(new Intent(this, MyCollectionActivity.class).putExtra("state", false),REQUEST_MY_PREFERS);
				}
			}
			// Reset whether or not the login succeeded, so a cancelled login does not replay the
			// action later.
			pendingAction = 0;
		}else if (requestCode==REQUEST_BIND_MOBILE) {
			if (resultCode==Activity.RESULT_OK) {
				AppGlobals.loginData = AccountInfoUtils.loadLoginData(this);
				refreshLoginInfo();
				refreshUserStats();
			}
		}else{
			UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * True when x lies on the strip of content still visible beside the open panel; on a 720 px
	 * screen with a 576 px offset that is 576 to 720 inclusive.
	 */
	public boolean isOpenedPosition(int x){
		return x>=panelOpenOffset&&x<=getScreenWidth();
	}
	
	/**
	 * Moves of 10 px or less are not a swipe, so a tap on the visible strip does not start a drag.
	 */
	public boolean isSwipeDistance(int offset){
		return (Math.abs(offset)>10) ;
	}
	
	/**
	 * Clamps the offset to 0..panelOpenOffset, so 570 + 20 with a 576 limit gives 576, and 5 - 20
	 * gives 0.
	 */
	public void moveContent(int dx){
		contentOffset = contentOffset+dx;
		if (contentOffset<0) {
			contentOffset=0;
		}else if (contentOffset>panelOpenOffset) {
			contentOffset=panelOpenOffset;
		}
	}
	
	public boolean passTouchEvent(MotionEvent event){
		return super.dispatchTouchEvent(event);
	}
	
	private int downY = 0;
	private VelocityTracker velocityTracker;
	
	/**
	 * Bounds are inclusive. Null arguments give false instead of an exception.
	 */
	public boolean isInsideRect(Rect rect ,MotionEvent event){
		if (rect!=null&&event!=null) {
			return event.getX()<=rect.right&&
					event.getX()>=rect.left&&
					event.getY()<=rect.bottom&&
					event.getY()>=rect.top;
		}else{
			return false;
		}
	}
	
	private boolean touchOnTitle;
	/**
	 * A touch within 20 dp of the left edge may start opening the panel. If density is still 0, 2
	 * is used, making the zone 40 px.
	 */
	public boolean isNearLeftEdge(MotionEvent event) {
		if (density == 0) {
			density = 2f;
		}
		return event.getX()<=20*density;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = true;
		int dx;
		int dy;
		int x = (int)ev.getX();
		int y = (int)ev.getY();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			lastX=x;
			downY=y;
			Rect rect = new Rect();
			titleBar.getGlobalVisibleRect(rect);
			// With the panel closed, the press goes to the views, and the code only remembers
			// whether it landed on the title bar. With the panel open or dragging, control falls
			// through to the move handling.
			if (MODE_ONE==panelState) {
				touchOnTitle=isInsideRect(rect, ev);
				return super.dispatchTouchEvent(ev);
			}
			// with the panel open or being dragged, a press is handled like a move
		case MotionEvent.ACTION_MOVE:
			// No recorded start, for example after resetTouchState, so this move becomes the start
			// of a new gesture and is passed on.
			if (downX == 0) {
				downX = x;
				lastX=x;
				downY=y;
				return super.dispatchTouchEvent(ev);
			}
			dx = x - lastX;
			dy = y - downY;
			lastX=x;
			// With the panel closed, a gesture that started on the title bar always goes to the
			// views. A move near the left edge starts a drag. Any other move sets touchOnTitle so
			// that the rest of the gesture passes straight through.
			if (panelState==MODE_ONE) {
				if (touchOnTitle) {
					return super.dispatchTouchEvent(ev);
				}else if(isNearLeftEdge(ev)){
					moveContent(dx);
					panelState = MODE_THREE;
					// Scrolling the content by a negative x shifts it right by contentOffset,
					// uncovering the panel beneath.
					contentLayout.scrollTo(-contentOffset, 0);
				}else{
					touchOnTitle = true;
					return super.dispatchTouchEvent(ev);
				}
			}else if (panelState==MODE_TWO) {
				// With the panel open, only gestures that start on the visible content strip can
				// drag it. Moves within 10 px are consumed without effect, and moves starting on
				// the panel go to its views.
				if (isOpenedPosition(downX)) {
					if (!isSwipeDistance(x - downX)) {
						break;
					}
					// The offset is measured from the press point here, not from lastX, because
					// dragging has not started yet.
					moveContent(x - downX);
					panelState = MODE_THREE;
					contentLayout.scrollTo(-contentOffset, 0);
				}else{
					return super.dispatchTouchEvent(ev);
				}
			}else if (panelState==MODE_THREE) {
					moveContent(dx);
					contentLayout.scrollTo(-contentOffset, 0);
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With the panel open, a release after a press on the panel goes to its views. A
			// release after a press on the content strip closes the panel.
			if (panelState==MODE_TWO) {
				if (!isOpenedPosition(downX)) {
					resetTouchState();
					return super.dispatchTouchEvent(ev);
				}else{
					new SlidePanelAnimator(contentLayout, 0);
					panelState = MODE_ONE;
					contentOffset = 0;
					resetTouchState();
				}
			}else if (panelState==MODE_THREE) {
				// Velocity is in pixels per second. A fling left faster than the threshold closes
				// the panel and a fling right opens it. A slow release snaps to the nearer side by
				// half the screen width: 400 px on a 720 px screen opens it, since 400 is more
				// than 360.
				velocityTracker.computeCurrentVelocity(1000, (float)500000);
				int xVelocity = (int) velocityTracker.getXVelocity();
				if(xVelocity<-flingVelocityThreshold){
					new SlidePanelAnimator(contentLayout, 0);
					panelState = MODE_ONE;
					contentOffset = 0;
				}else if (xVelocity > flingVelocityThreshold) {
					new SlidePanelAnimator(contentLayout, panelOpenOffset);
					panelState = MODE_TWO;
					contentOffset = panelOpenOffset;
					MobclickAgent.onEvent(this, "我的主页");
				}else{
					if (contentOffset>getScreenWidth()/2) {
						new SlidePanelAnimator(contentLayout, panelOpenOffset);
						panelState = MODE_TWO;
						MobclickAgent.onEvent(this, "我的主页");
						contentOffset = panelOpenOffset;
					}else{
						new SlidePanelAnimator(contentLayout, 0);
						panelState = MODE_ONE;
						contentOffset = 0;
					}
				}
			}else if (panelState==MODE_ONE) {
				resetTouchState();
				return super.dispatchTouchEvent(ev);
			}
			break;
			
		default:
			break;
		}
		return ret;
	}
	
	/**
	 * Clears the gesture start and the title flag and drops the velocity tracker, so the next
	 * event starts a new tracker.
	 */
	public void resetTouchState(){
		downX = 0;
		touchOnTitle=false;
		if(velocityTracker != null) {
			velocityTracker = null;
		}
	}
	
	class SpecialClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			DailySpecial tag = (DailySpecial) view.getTag();
			openSpecialMerchant(tag);
		}
	}
	
	/**
	 * Rows with no merchant id ignore clicks.
	 */
	private void openSpecialMerchant(DailySpecial special){
		if (special!=null&&special.getMerchantId()!=null) {
			openMerchantDetail(special.getMerchantId());
		}
	}
	
	/**
	 * A null activity does nothing, and an empty activity id only shows a toast.
	 */
	private void openTopAct(TopActInfo unit){
		if (unit!=null) {
			if (StringUtils.isEmpty(unit.getActId())) {
				showToast("活动ID为空");
			}else{
				Intent intent = new Intent(this, ActDetailActivity.class);
				intent.putExtra("id", unit.getActId());
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Uses the same business-type dispatch as openBanner, reading the type and content from the
	 * advert fields instead.
	 */
	public void openAdv(AdvInfo advInfo){
		if (advInfo==null || advInfo.getAdvFunction()==null) {
			return;
		}
		if (!AppGlobals.isFunctionSupported(advInfo.getAdvFunction())) {
			showToast("您当前的版本不支持该功能，请及时升级客户端!");
			return;
		}
		String busType = advInfo.getAdvFunction();
		if ("0103".equals(busType)) {
        	//全部优惠
			Intent intent = new Intent(this, DiscountActivity.class);
			intent.putExtra("seleceteIndex", 0);
			startActivity(intent);
        }else if ("0101".equals(busType)) {
        	//全部银行
        	startActivity(new Intent(this,BankListActivity.class));
        }else if ("0102".equals(busType)) {
        	//查看今日特惠优惠 
        	startActivityForResult(new Intent(this,TodaySpecialsActivity.class), REQUEST_TODAY_SPECIALS);
        }else if ("0201".equals(busType)) {
        	//商户优惠详情
        	if (StringUtils.isEmpty(advInfo.getAdvConent())) {
				showToast("商户ID为空");
			}else{
				Intent intent = new Intent(this, DiscountDetailActivity.class);
				intent.putExtra("id", advInfo.getAdvConent());
				startActivity(intent);
			}
        }else if ("0202".equals(busType)) {
        	//银行优惠详情
        	if (StringUtils.isEmpty(advInfo.getAdvConent())) {
				showToast("优惠ID为空");
			}else{
				Intent intent = new Intent(this, BankDisDetailActivity.class);
				intent.putExtra("id", advInfo.getAdvConent());
				startActivity(intent);
			}
        }else if ("0203".equals(busType)) {
        	//活动详情
        	if (StringUtils.isEmpty(advInfo.getAdvConent())) {
				showToast("活动ID为空");
			}else{
				Intent intent = new Intent(this, ActDetailActivity.class);
				intent.putExtra("id", advInfo.getAdvConent());
				startActivity(intent);
			}
        }else if("0001".equals(busType)){
        	//跳转网页
        	if (StringUtils.isEmpty(advInfo.getAdvConent())) {
				showToast("URL为空");
			}else{
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", advInfo.getAdvConent());
				startActivity(intent);
			}
        }
	}

	/**
	 * The header is measured off-screen, hidden with a top padding equal to minus its height, and
	 * inserted first in the outer layout above the scroll view. The arrow's two 200 ms rotations
	 * keep their end pose, so it stays flipped between state changes.
	 */
	private void initRefreshHeader(Context context) {
		globalLayout = (LinearLayout)findViewById(R.id.globleLayout);
		scrollView = (ScrollView) globalLayout.findViewById(R.id.scrollView);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		refreshHeader = (LinearLayout) inflater.inflate(R.layout.hisun_my_listview_head, null);

		measureView(refreshHeader);
		headerHeight = refreshHeader.getMeasuredHeight();
		headerPadding = -1 * headerHeight;
		// 调整位置
		refreshHeader.setPadding(0, headerPadding, 0, 0);
		// 更新
		refreshHeader.invalidate();
		LinearLayout helperLayout = (LinearLayout) findViewById(R.id.globleLayout0);
		helperLayout.addView(refreshHeader, 0);

		progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
		arrowImage = (ImageView) findViewById(R.id.head_arrowImageView);
		arrowImage.setImageResource(R.drawable.black_pull_to_refresh_arrow);
		arrowImage.setMinimumHeight(50);
		arrowImage.setMinimumWidth(50);

		tipsText = (TextView) findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) findViewById(R.id.head_lastUpdatedTextView);

		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(200);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
		scrollView.setOnTouchListener(new android.view.View.OnTouchListener() {
			// Raw Y where the current pull began; -1 means no pull has started yet.
			private float pullStartY = -1;
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
			
			if (v == null || e == null) {
				return false;
			} 
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pullStartY = e.getRawY();
				if (scrollView.getScrollY() != 0) return false;
				break;
				
			case MotionEvent.ACTION_UP:
				pullStartY = -1;
				// Letting go in PULL cancels and hides the header. Letting go in RELEASE switches
				// to REFRESHING and re-requests the home data; onRefreshComplete then hides the
				// header again.
				if (refreshState != STATE_DONE) {
					if (refreshState == STATE_PULL) {
						refreshState = STATE_DONE;
						updateRefreshHeader();
					} else if (refreshState == STATE_RELEASE) {
						refreshState = STATE_REFRESHING;
						updateRefreshHeader();
						onRefreshTriggered();
					}
				}
				break;
				case MotionEvent.ACTION_MOVE:
				// While the list is scrolled down, or before any start is known, the start keeps
				// moving with the finger, so the pull is measured only from the point where the
				// list reached the top.
				if (scrollView.getScrollY() != 0 || pullStartY < 0) pullStartY = e.getRawY();
				float pullY = e.getRawY() - pullStartY;
				// Pulls are ignored while a refresh is running, so a second drag cannot start
				// another round of requests.
				if (!refreshing && scrollView.getScrollY() == 0 && 
				refreshState != STATE_REFRESHING) {		 	
					if (refreshState == STATE_RELEASE) {
						// The threshold is three header heights of finger travel; with a 60 px
						// header, dropping back under 180 px returns to PULL, and moving up past
						// the start hides the header.
						if (pullY < headerHeight * 3 && pullY > 0) {
							refreshState = STATE_PULL;
							arrowFlipped = true;
							updateRefreshHeader();
						} else if (pullY <= 0) {
							refreshState = STATE_DONE;
							updateRefreshHeader();
						}
					}
					if (refreshState == STATE_PULL) {
						if (pullY >= headerHeight * 3) {
							refreshState = STATE_RELEASE;
							updateRefreshHeader();
						} else if (pullY <= 0) {
							refreshState = STATE_DONE;
							updateRefreshHeader();
						}
					}
					// if in done state, and user pull down the list 
					// that is, record a pull action
					if (refreshState == STATE_DONE) {
						if (pullY >  0) {
							refreshState = STATE_PULL;
							updateRefreshHeader();
						}
					}
					if (refreshState == STATE_PULL) {
						// The header follows a third of the finger travel and never goes below its
						// natural position. With a 60 px header, a 90 px pull gives 30 - 60 = -30,
						// half the header shown.
						headerPadding = (int)(pullY / 3) - headerHeight;
						if (headerPadding > 0) headerPadding = 0;
						refreshHeader.setPadding(0, headerPadding, 0, 0);
						refreshHeader.invalidate();
					}
					if (refreshState == STATE_RELEASE) {
						// Past the threshold, the padding grows from 0 by a third of the extra
						// pull, so 210 px with a 60 px header gives 10 px of space above it.
						headerPadding = (int)((pullY - headerHeight * 3) / 3);
						refreshHeader.setPadding(0, headerPadding, 0, 0);
						refreshHeader.invalidate();
					}
				}
				break;
			}
			// Returning false lets the scroll view keep handling every event, so normal scrolling
			// still works while the header moves.
			return false;
		}});
	}

	/**
	 * 根据当前刷新状态更新刷新头
	 */
	final void updateRefreshHeader() {	
		// Only the visible parts change here; refreshState must already hold the new state before
		// this is called.
		switch (refreshState) {
		case STATE_RELEASE:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);
			//设置松开刷新
			
			tipsText.setText("松开刷新");
			break;
		case STATE_PULL:
			if (arrowFlipped) {
				arrowFlipped = false;
				arrowImage.startAnimation(rotateDown);
				//设置拉动刷新
				
				tipsText.setText("下拉刷新");
			}
			//设置拉动刷新
			
			tipsText.setText("下拉刷新");
			break;
		case STATE_REFRESHING:
			// During a refresh the header is pinned at its natural position with a spinner in
			// place of the arrow.
			headerPadding = 0;
			refreshHeader.setPadding(0, headerPadding, 0, 0);
			refreshHeader.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			tipsText.setText("正在刷新...");
			lastUpdatedText.setVisibility(View.GONE);
			break;
		case STATE_DONE:
			headerPadding = -1 * headerHeight;
			refreshHeader.setPadding(0, headerPadding, 0, 0);
			refreshHeader.invalidate();
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			tipsText.setText("下拉刷新");
			lastUpdatedText.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Only starts the requests; the header leaves REFRESHING when onRefreshComplete runs after the
	 * banner response.
	 */
	final void onRefreshTriggered() {
		requestHomeData();
	}

	/**
	 * Called on both success and failure of the banner request, so a failed refresh still hides
	 * the header.
	 */
	public void onRefreshComplete() {
		refreshState = STATE_DONE;
		lastUpdatedText.setText("最近更新:"+new Date().toLocaleString());
		updateRefreshHeader();
	}

	/**
	 * Measures a view that is not yet attached, so its height can be read before layout. Width
	 * uses the layout width against an unspecified parent. Height is exact for a positive layout
	 * height and unspecified otherwise, so the view reports its natural size.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(
					lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, 
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
