/*
 * Shows a paged list of nearby bank offers for the current location, filtered by category and
 * offer type. loadPage builds a nearBankPrefer request. Page 1 is sent through the base activity
 * and answered in handleResponse; later pages are answered through NearListCallback, and both
 * paths post messages that handleMessage applies to the adapter. Without a valid location, the
 * page first starts the location service and reloads on MSG_LOCATED. The filter and map screens
 * return new conditions through onActivityResult, and the map screen can also return a whole
 * result set.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bratelio.R;
import com.bratelio.activity.adapter.BankPreferAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.NearBankPreferReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.NearBankPreferResp;
import com.bratelio.bean.vo.BankPrefer;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 附近优惠列表界面
 */
public class NearActivity extends BaseActivity {
	MyListView listViewNear;
	private View filterButton;
	private View mapButton;
	/**
	 * 当前打开的请求
	 */
	private RequestHandle currentRequest;
	private BankPreferAdapter adapter;
	private View headerView;
	private NearBankPreferResp preferResp;
	/**
	 * 定位文字
	 */
	private TextView locationText;
	private View locationIcon;
	private TextView districtText;
	private LayoutInflater inflater;
	private String categoryName = "全部";
	/**
	 * Counts the pages now shown: it is set to 1 when a first page arrives and raised by each
	 * non-empty later page, so the next load asks for pageState + 1.
	 */
	int pageState = 0;
	/**
	 * Stays null until the filter or map screen returns one.
	 */
	private String preferType = null;
	/**
	 * A search point from the map screen, stored in millionths of a degree; when both are zero the
	 * device location is used instead.
	 */
	private int searchLatitude, searchLongitude;

	private RotateAnimation spinAnimation, spinAnimationReverse;
	/**
	 * Swaps in a new adapter with the given live mode, keeps the current rows, and reattaches it
	 * to the list.
	 */
	public void rebuildAdapter(boolean isLive) {
		ArrayList<BankPrefer> bankPrefers = adapter.getData();
		adapter = new BankPreferAdapter(this, null, isLive);
		adapter.setLive(isLive);
		adapter.setData(bankPrefers);
		listViewNear.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_near);
		initViews();
		initListeners();
		setupListView();
		MobclickAgent.onEvent(NearActivity.this,"附近-优惠列表");

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Back is consumed on both press and release, but the screen closes only on release, using
		// the slide-out animation; every other key gets default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				finish();
				overridePendingTransition(R.anim.hisun_near_no_move, R.anim.hisun_near_out);
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen fetches page 1 only if a location is known and the list is still
		// empty.
		reloadIfEmpty();
	}

	/**
	 * 加载某一页数据
	 * 
	 * @param pageNo
	 */
	public void loadPage(int pageNo) {
		// Each load replaces the handle in currentRequest, so the older request is cancelled
		// first.
		cancelRequest(currentRequest);
		if (!location.isValid()) {
			// 尚未定位，先启动定位服务
			AppGlobals.locationListener = this;
			startService(new Intent(this, LocationServiceAMap.class));
			// Ends whichever indicator started this call: pull-to-refresh for page 1, load-more
			// for later pages.
			if (pageNo == 1) {
				listViewNear.onRefreshComplete();
			} else {
				listViewNear.onLoadMoreComplete();
			}
			return;
		}
		NearBankPreferReqData reqData = new NearBankPreferReqData();
		// Later pages keep the map's search point if one was set. Page 1 always uses the device
		// location and clears that point, so a refresh drops the map search.
		if (pageNo > 1) {
			if (searchLatitude != 0 && searchLongitude != 0) {
				AppGlobals.log("使用,searchLatitude=" + searchLatitude + ",searchLongitude=" + searchLongitude);
				// Dividing by 1000000.0 turns the stored integer back into decimal degrees; for
				// example, 39915000 becomes 39.915.
				reqData.setLatitude(searchLatitude / 1000000.0 + "");
				reqData.setLongitude(searchLongitude / 1000000.0 + "");
			} else {
				reqData.setLatitude(location.latitude + "");
				reqData.setLongitude(location.longitude + "");
			}
		} else {
			reqData.setLatitude(location.latitude + "");
			reqData.setLongitude(location.longitude + "");
			searchLongitude = 0;
			searchLatitude = 0;
		}
		reqData.setPageNo(pageNo);
		reqData.setCategoryName(categoryName);
		// Ten rows per page; distance "-1" and sort type "1" are sent as fixed values.
		reqData.setPageNum(10);
		reqData.setDistan("-1");
		reqData.setSortType("1");
		reqData.setSpecialType(preferType);
		BaseReq req = new BaseReq("nearBankPrefer", reqData);
		if (pageNo == 1) {
			currentRequest = sendRequest(req);
		} else {
			currentRequest = RequestManager.getInstance().request(this, req, new NearListCallback(this));
		}
	}

	public void reload() {
		loadPage(1);
	}

	@Override
	public boolean handleResponse(BaseResp resp) {
		if (resp.getKey().equals("nearBankPrefer")) {
			if (resp.isSuccess()) {
				preferResp = (NearBankPreferResp) resp;
				sendMessage(MSG_LIST_LOADED, true);
			} else {
				// A failed reply stops the refresh indicator and shows a network toast through
				// MSG_LIST_FAILED.
				sendMessage(MSG_LIST_FAILED);
			}
		}
		return false;
	}

	public void reloadIfEmpty() {
		if (location.isValid() && adapter.getCount() == 0) {
			reload();
		}
	}

	@Override
	public void handleMessage(int what, Object... objs) {
		if (what == MSG_LOCATED) {
			reload();
			locationText.setText("当前地址:" + AppGlobals.addressDesc);
			locationIcon.setVisibility(View.VISIBLE);
		} else if (what == MSG_LIST_LOADED) {
			// A first page, or a result set handed back by the map, replaces all rows.
			adapter.setData(preferResp.getSpecialOffers());
			adapter.notifyDataSetChanged();
			listViewNear.onRefreshComplete();
			pageState = 1;
			hideLoading();
		} else if (what == MSG_MORE_LOADED) {
			// The response is read from objs[1], matching the order NearListCallback passes it,
			// after the true flag.
			ArrayList<BankPrefer> preferList = ((NearBankPreferResp) objs[1]).getSpecialOffers();
			// A null or empty page leaves pageState unchanged, so the next scroll asks for the
			// same page again.
			if (preferList != null && preferList.size() > 0) {
				adapter.addData(preferList);
				pageState++;
				adapter.notifyDataSetChanged();
			}
			listViewNear.onLoadMoreComplete();
			hideLoading();
		} else if (what == MSG_MORE_FAILED) {
			showToast("网络异常，请检查您的网络设置");
			listViewNear.onLoadMoreComplete();
		} else if (what == MSG_IMAGE_LOADED) {
			ImageManager.ImageDesc imageDesc = (ImageManager.ImageDesc) objs[0];
			if (imageDesc.getState() == 2) {
				adapter.notifyDataSetChanged();
			}
		} else if (what == MSG_SHOW_TIP) {
			showTip((String) objs[0]);
		} else if (what == MSG_LIST_FAILED) {
			listViewNear.onRefreshComplete();
			showToast("网络异常，请检查您的网络设置");
		} else if (what == MSG_RELOAD) {
			showLoading();
			loadPage(1);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		listViewNear = (MyListView) findViewById(R.id.listViewNear);
		filterButton = findViewById(R.id.buttonFilter);

		mapButton = findViewById(R.id.buttonMap);
		inflater = LayoutInflater.from(this);

		headerView = inflater.inflate(R.layout.hisun_near_top, null);
		locationText = (TextView) headerView.findViewById(R.id.textViewLocation);
		
		locationIcon = headerView.findViewById(R.id.viewLocIcon);
		locationText.setText("当前地址:" + AppGlobals.addressDesc);
		listViewNear.addHeaderView(headerView);
		// The adapter starts empty, in the live mode stored for the account.
		listViewNear.setAdapter(adapter = new BankPreferAdapter(this, null, AccountInfoUtils.isLive(this)));
		try {
			// setOverScrollMode exists only from API 9, so it is looked up and called by
			// reflection to turn over-scroll off. On older systems this block is skipped, and any
			// lookup error is only printed.
			if (Build.VERSION.SDK_INT >= 9) {
				Method method = listViewNear.getClass().getMethod("setOverScrollMode", int.class);

				Field field = View.class.getDeclaredField("OVER_SCROLL_NEVER");
				method.invoke(listViewNear, field.getInt(null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		listViewNear.setOnRefreshListener(new NearScrollListener(this));
		filterButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		headerView.setOnClickListener(this);
	}

	public void setupListView() {
		listViewNear.showRefreshing();
	}

	/**
	 * Passes the current category and offer type to the filter screen and asks it to hide its
	 * distance choice.
	 */
	public void openConditionPage() {
		Intent intent = new Intent(this, ConditionActivity.class);
		intent.putExtra("type", categoryName);
		intent.putExtra("preferType", preferType);
		intent.putExtra("hiddedDistance", true);
		startActivityForResult(intent, REQUEST_CONDITION);
	}

	@Override
	public void onClick(View v) {
		if (v == filterButton) {
			openConditionPage();
		} else if (v == mapButton) {
			openMap();
		} else if (v == backButton) {
			finish();
			overridePendingTransition(R.anim.hisun_near_no_move, R.anim.hisun_near_out);
		} else if (v == headerView) {
			relocate();
		}
	}

	private void relocate() {
		locationText.setText("重新定位...");
		locationIcon.setVisibility(View.GONE);
		AppGlobals.locationListener = this;
		startService(new Intent(this, LocationServiceAMap.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CONDITION) {
			if (resultCode == RESULT_OK) {
				String categoryName = data.getStringExtra("type");
				String preferType = data.getStringExtra("preferType");
				// Reloads only when a returned category or offer type is non-null and different.
				// Both fields are then overwritten, so a null one replaces the stored value.
				if ((categoryName != null && !categoryName.equals(this.categoryName))
						|| (preferType != null && !preferType.equals(this.preferType))) {
					this.categoryName = categoryName;
					this.preferType = preferType;
					reload();
				}
			}
		} else if (requestCode == REQUEST_DISTRICT) {
			if (resultCode == RESULT_OK) {
				// The returned index selects from AppGlobals.districts; a missing extra falls back
				// to index 0.
				int districtIndex = data.getIntExtra("index", 0);
				AppGlobals.currentDistrict = AppGlobals.districts.get(districtIndex).getName();
				districtText.setText(AppGlobals.currentDistrict);
			}
		} else if (requestCode == REQUEST_MAP) {
			// Any non-null result applies, whatever the result code. Its filters and search point
			// replace the current ones, and a returned result set is shown as page 1 without a new
			// request.
			if (data != null) {
				String str = data.getStringExtra("data");
				preferType = data.getStringExtra("preferType");
				searchLatitude = data.getIntExtra("latitude", 0);
				searchLongitude = data.getIntExtra("longtidude", 0);
				categoryName = data.getStringExtra("type");
				if (str != null) {
					preferResp = JSON.parseObject(str, NearBankPreferResp.class);
					if (preferResp != null) {
						pageState = 1;
						sendMessage(MSG_LIST_LOADED, false);
					}
				}
			}
		}
	}

	/**
	 * The map opens only after a list has loaded, and it receives the current results as JSON.
	 */
	public void openMap() {
		if (preferResp != null) {
			startActivityForResult(new Intent(this, NearMapActivity2.class).putExtra("type", categoryName).putExtra(
					"data", JSON.toJSONString(preferResp)), REQUEST_MAP);
		}
	}

	/** A later page comes back as MSG_MORE_LOADED, a failure as MSG_MORE_FAILED. */
	static class NearListCallback implements ResponseCallback {
		final NearActivity activity;

		NearListCallback(NearActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			activity.sendMessage(MSG_MORE_LOADED, true, resp);
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.sendMessage(MSG_MORE_FAILED);
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.sendMessage(MSG_MORE_FAILED);
		}
	}

	/** Pulling the list down loads the first page again; its end loads the next. */
	static class NearScrollListener implements MyListView.OnRefreshListener {
		final NearActivity activity;

		NearScrollListener(NearActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			activity.loadPage(1);
		}

		@Override
		public void onLoadMore() {
			activity.loadPage(activity.pageState + 1);
		}
	}
}
