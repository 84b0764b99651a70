/*
 * Builds the home screen: a two-page image pager, a column of five inflated discount rows, and a
 * set of tappable areas that each show a toast naming the area. onCreate inflates the layout and
 * calls initViews before initListeners, because the listeners are attached to fields that
 * initViews fills. It then sets up the pager and requests the top banner. Each load method wraps a
 * BaseReqData, or a city-tagged variant, in a BaseReq keyed by an operation name and passes it to
 * sendRequest. Responses come back through onResponse, which hands them to
 * AppGlobals.handleResponse.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.req.GetDailySpecialListReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private LayoutInflater inflater;
	ArrayList<View> slidePages;
	private View searchView, newMsgView, cblView, gpsButton;

	private TextView moreActivityText, morePreferText;
	private LinearLayout discountContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_home);
		// initViews uses this inflater for the discount rows, so it is set before initViews is
		// called.
		inflater = LayoutInflater.from(this);

		initViews();
		initListeners();

		slidePages = new ArrayList<View>();
		// Builds one page per loop pass: page 0 shows hisun_test_a1 and page 1 shows
		// hisun_test_a2, so slidePages ends with exactly two views.
		for (int i = 0; i < 2; i++) {
			View slideView = inflater.inflate(R.layout.hisun_item_slide_pic, null);
			ImageView imageViewPic = (ImageView) slideView.findViewById(R.id.imageViewPic);
			if (i == 0) {
				imageViewPic.setImageResource(R.drawable.hisun_test_a1);
			} else {
				imageViewPic.setImageResource(R.drawable.hisun_test_a2);
			}
			slidePages.add(slideView);
		}
		viewPager = (ViewPager) findViewById(R.id.tab_pager);
		viewPager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast text carries the current page index, for example pager_tab0 on the
				// first page.
				String keyName = "pager_tab" + viewPager.getCurrentItem();
				showToast(keyName);
			}
		});
		viewPager.setAdapter(new PagerAdapter() {
			// destroyItem and instantiateItem both use the position to index slidePages, so the
			// same prebuilt view is added to and removed from the pager rather than a new view
			// being inflated.
			@Override
			public void destroyItem(View container, int position, Object object) { // 将当前的pager销毁
				((ViewPager) container).removeView(slidePages.get(position));
			}

			@Override
			public int getCount() {
				return slidePages.size(); // 有多少个切換頁
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) { // 初始化position位置的界面
				((ViewPager) container).addView(slidePages.get(position));
				return slidePages.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as the key, so a plain identity
				// comparison matches a view to its key.
				return arg0 == arg1;
			}
		});

		loadTopBannerInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 查询头部广告
	 */
	public void loadAdvInfo() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("getAdvInfo2", reqData);
		sendRequest(req);
	}

	/**
	 * 查询热门活动
	 */
	public void loadTopActInfo() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("getTopActInfo", reqData);
		sendRequest(req);
	}

	/**
	 * 查询顶部横幅
	 */
	public void loadTopBannerInfo() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("getTopBannerInfo", reqData);
		sendRequest(req);
	}

	public void loadHelpCenterUrl() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("getHelpCenterUrl", reqData);
		sendRequest(req);
	}

	public void loadDailySpecialList() {
		GetDailySpecialListReqData reqData = new GetDailySpecialListReqData();
		// The daily-special request is scoped to whatever city AppGlobals.cityName holds at the
		// time of the call.
		reqData.setCityName(AppGlobals.cityName);
		BaseReq req = new BaseReq("getDailySpecialList", reqData);
		sendRequest(req);
	}

	@Override
	public void onMessage(int what, Object... args) {
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		AppGlobals.handleResponse(resp);
		return false;
	}

	@Override
	public void initViews() {
		super.initViews();
		searchView = findViewById(R.id.viewSearch);
		newMsgView = findViewById(R.id.viewNewMsg);
		cblView = findViewById(R.id.viewCBL);
		gpsButton = findViewById(R.id.buttonGps);
		discountContainer = (LinearLayout) findViewById(R.id.linearLayoutDiscount);
		// Adds five discount rows, each stretched to the container's width and sized to its own
		// content height.
		for (int i = 0; i < 5; i++) {
			View divider = inflater.inflate(R.layout.hisun_listitem_discount_for_home, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			discountContainer.addView(divider, lp);
		}
		moreActivityText = (TextView) findViewById(R.id.textViewMoreActivity);
		morePreferText = (TextView) findViewById(R.id.textViewMorePrefer);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		moreActivityText.setOnClickListener(this);
		morePreferText.setOnClickListener(this);
		searchView.setOnClickListener(this);
		newMsgView.setOnClickListener(this);
		cblView.setOnClickListener(this);
		gpsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Branches by identity against the fields set in initViews; a view not matched here does
		// nothing.
		if (v == moreActivityText) {
			showToast("textViewMoreActivity");
		} else if (v == morePreferText) {
			showToast("textViewMorePrefer");
		} else if (v == searchView) {
			showToast("viewSearch");
		} else if (v == newMsgView) {
			showToast("viewNewMsg");
		} else if (v == cblView) {
			showToast("viewCBL");
		} else if (v == gpsButton) {
			showToast("buttonGps");
		}
	}
}
