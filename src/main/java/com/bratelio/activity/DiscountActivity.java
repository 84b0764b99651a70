/*
 * Shows a paged list of nearby bank offers, narrowed by category, offer type and distance and
 * ordered by a chosen sort. loadPage builds a nearBankPrefer request from the fields categoryName,
 * preferType, distance, sortType and cityName plus the current location, and picks a first-page or
 * next-page callback. The callbacks report through sendMessage with the EVENT_ codes that
 * handleMessage branches on, which either replaces the adapter data for page 1 or appends to it,
 * keeping pageIndex in step. Filter changes return from ConditionActivity through
 * onActivityResult, sort changes through the sort dialog, and both end in listView.refresh().
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.adapter.BankPreferAdapter;
import com.bratelio.activity.dialog.ErrorReportDialog;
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

import java.util.ArrayList;

/**
 * 优惠列表
 */
public class DiscountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Replaced wholesale by reloadAdapter, so other code should not hold on to an old instance.
	 */
	private BankPreferAdapter adapter;
	MyListView listView;
	private View orderButton;
	private View filterButton;
	// 行业名称
	private String categoryName = "全部";
	// 距离范围
	private String distance = null;
	// 向下加载的页面数
	int pageIndex = 0;
	// 城市名称
	private String cityName;
	// 当前请求
	RequestHandle requestTask;
	/**
	 * Sent as the request's specialType; stays empty until the filter page returns a value.
	 */
	private String preferType = "";
	// 是否已经选择过行业
	private boolean isTypeSelected;
	/**
	 * Index into both AppGlobals.SORT_TYPES and AppGlobals.SORT_NAMES, so it must be in range for
	 * both; it defaults to 1 unless the launching intent supplies another.
	 */
	int selectedIndex=1;
	/**
	 * Set here from the default index; onCreate recomputes it once the intent extra is read.
	 */
	private String sortType=AppGlobals.SORT_TYPES[selectedIndex];
	// 根据选择的排序类型重新排序
	public void selectSortType(int index) {
		// An index outside SORT_TYPES throws ArrayIndexOutOfBoundsException here.
		String sortTypeName = AppGlobals.SORT_TYPES[index];
		// 排序没变则不重新加载
		if (!sortTypeName.equals(sortType)) {
			sortType = sortTypeName;
			listView.refresh();
		}
	}

	// 打开刷选页面
	public void openConditionPage() {
		Intent intent = new Intent(this, ConditionActivity.class);
		intent.putExtra("type", categoryName);
		intent.putExtra("preferType", preferType);
		intent.putExtra("distance", distance);
		intent.putExtra("isTypeSelected", isTypeSelected);
		// The chosen values come back in onActivityResult under REQUEST_CONDITION, read with the
		// same extra keys.
		startActivityForResult(intent, REQUEST_CONDITION);
	}

	// 更新标题
	private TextView titleView;
	private View anchorView;

	/**
	 * A null category leaves the title as it is; "全部" maps to "优惠", and any other name is shown as
	 * is.
	 */
	private void updateTitle() {
		if (categoryName != null) {
			if (categoryName.equals("全部")) {
				titleView.setText("优惠");
			} else {
				titleView.setText(categoryName);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CONDITION) {
			if (resultCode == Activity.RESULT_OK) {
				String category = data.getStringExtra("type");
				String preferType = data.getStringExtra("preferType");
				String distance = data.getStringExtra("distance");
				// A reload happens only when some non-null returned value differs from the current
				// one, e.g. the same category and distance with a new preferType still refreshes.
				if ((category != null && !category.equals(this.categoryName))
						|| (preferType != null && !preferType
								.equals(this.preferType))
						|| (distance != null && !distance
								.equals(this.distance))) {
					this.categoryName = category;
					this.preferType = preferType;
					this.distance = distance;
					listView.refresh();
					updateTitle();
				}
			}
		} else if (requestCode == REQUEST_REFRESH) {
			if (resultCode == Activity.RESULT_OK) {
				listView.refresh();
			}
		} else if (requestCode == REQUEST_CITY) {
			if (resultCode == Activity.RESULT_OK) {
				// 设置默认距离
				distance = "0";
				cityName = AppGlobals.DEFAULT_CITY;
				listView.refresh();
			}
		}
	}

	/**
	 * 登录状态改变重新加载
	 * 
	 * @param isLoggedIn
	 */
	public void reloadAdapter(boolean isLoggedIn) {
		// The loaded items are carried over so the list does not empty when the login state
		// changes; only the adapter's login flag is new.
		ArrayList<BankPrefer> data = adapter.getData();
		adapter = new BankPreferAdapter(this, null, isLoggedIn);
		adapter.setLoggedIn(isLoggedIn);
		adapter.setData(data);
		listView.setAdapter(adapter);
	}

	@Override
	public void handleMessage(int event, Object... params) {
		if (event == BaseActivity.EVENT_IMAGE_LOADED) {
			if (((ImageManager.ImageDesc) params[0]).getStatus() == 2) {
				adapter.notifyDataSetChanged();
			}
		} else if (event == EVENT_PREFER_LOADED) {
			// params[0] is the callback's firstPage flag and params[1] the raw response.
			boolean isFirsPage = (Boolean) params[0];
			NearBankPreferResp resp = (NearBankPreferResp)params[1];
			ArrayList<BankPrefer> datas = resp.getSpecialOffers();
			if (isFirsPage) {
				hideLoading();
				listView.stopRefresh();
				// Page 1 replaces all rows, even with a null or empty list; pageIndex only moves
				// to 1 if rows came back.
				adapter.setData(datas);
				if(datas != null && datas.size()>0){
					pageIndex = 1;
				}
			} else {
				// Worked example: after a full page 1, pageIndex is 1 and load more asks for page
				// 2; rows arriving make it 2. An empty result leaves pageIndex unchanged, so the
				// next load more asks for the same page again.
				if (datas != null && datas.size() > 0) {
					adapter.appendData(datas);
					pageIndex++;
				}
				listView.stopLoadMore();
			}
			adapter.notifyDataSetChanged();
		} else if (event == BaseActivity.EVENT_NETWORK_ERROR) {
			boolean isFirsPage = (Boolean) params[0];
			if (isFirsPage) {
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
			}
			// The full error view appears only when nothing is listed; otherwise a toast keeps the
			// existing rows visible.
			if (adapter.getCount() == 0) {
				showErrorView("网络异常，请检查您的网络设置");
			} else {
				showToast("网络异常，请检查您的网络设置");
			}
			adapter.notifyDataSetChanged();
		} else if (event == BaseActivity.EVENT_MESSAGE) {
			String msg = (String)params[0];
			showMessage(msg);
		}else if(event == BaseActivity.EVENT_LOCATION_CHANGED){
			// A location change loads page 1 directly with the loading indicator, which the
			// callbacks hide.
			showLoading();
			loadPage(1);
		} else if (event == EVENT_RELOAD) {
			clossAllLayout();
			listView.refresh();
		}
	}


	/**
	 * pageNo 1 makes handleMessage replace the list, any other value makes it append; each page
	 * asks for 20 items.
	 */
	public void loadPage(int pageNo) {
		// 取消请求
		cancelRequest(requestTask);
		NearBankPreferReqData reqData = new NearBankPreferReqData();
		reqData.setCityName(cityName);
		reqData.setPageNo(pageNo);
		reqData.setPageNum(20);
		// location comes from BaseActivity; its coordinates are sent as strings.
		reqData.setLatitude(String.valueOf(location.latitude));
		reqData.setLongitude(String.valueOf(location.longitude));
		reqData.setCategoryName(categoryName);
		reqData.setSortType(sortType);
		reqData.setSpecialType(preferType);
		reqData.setDistan(distance);
		BaseReq req = new BaseReq("nearBankPrefer", reqData);
		
		//请求成功的回调函数
		ResponseCallback callback;
		if(pageNo == 1){
			callback = new FirstPageCallback(this);
		}else{
			callback = new NextPageCallback(this);
		}
		// 发送请求
		requestTask = RequestManager.getInstance().send(this, req, callback);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_discount);
		// A "type" extra preselects a category and sets isTypeSelected, which is passed on to
		// ConditionActivity.
		String category = getIntent().getStringExtra("type");
		if (category != null) {
			this.categoryName = category;
			this.isTypeSelected = true;
		}
		// The extra key must match the sender's spelling exactly, or the default index 1 is used.
		this.selectedIndex=getIntent().getIntExtra("seleceteIndex",1);
		this.sortType=AppGlobals.SORT_TYPES[selectedIndex];
		cityName = AppGlobals.DEFAULT_CITY;
		initViews();
		bindListeners();
		updateTitle();
		listView.refresh();
		MobclickAgent.onEvent(this, "优惠列表");
	}

	/**
	 * Places the sort list at the window's top left, moved right to the sort button's left edge
	 * and down by the title bar's height; e.g. a bar spanning 0 to 96 gives y = 96. Width comes
	 * from getDialogWidth, height is fixed at 300.
	 */
	public void showSortDialog() {
		ErrorReportDialog dialog = new ErrorReportDialog(this, this,
				R.style.dialog, null, selectedIndex, AppGlobals.SORT_NAMES,
				new SortSelectListener(this));
		Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		Rect anchorFrame = new Rect();
		Rect selfFrame = new Rect();
		anchorView.getGlobalVisibleRect(anchorFrame);
		orderButton.getGlobalVisibleRect(selfFrame);
		// Uses the bar's visible height rather than its bottom coordinate as the vertical offset.
		lp.y = anchorFrame.bottom - anchorFrame.top;
		lp.x = selfFrame.left;
		lp.width = getDialogWidth();
		lp.height = 300;
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v == orderButton) {
			showSortDialog();
		} else if (v == filterButton) {
			openConditionPage();
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		// The inline assignment also records the login state in lastNetworkState for onResume to
		// compare against.
		adapter = new BankPreferAdapter(this, null,
		/* 当前登录状态 */lastNetworkState = AccountInfoUtils.isLoggedIn(this));
		// 列表
		listView = (MyListView) findViewById(R.id.listViewDiscount);
		listView.setAdapter(adapter);
		orderButton = this.findViewById(R.id.buttonOrder);
		filterButton = this.findViewById(R.id.buttonFilter);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		anchorView = findViewById(R.id.layoutTitleBar);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// The same listener object serves both pull-to-refresh and load-more.
		listView.setScrollListener(new ListScrollListener(this));
		filterButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Login state the current adapter was built with, despite the field's name.
	 */
	private boolean lastNetworkState;

	@Override
	public void onResume() {
		super.onResume();
		boolean isLoggedIn = AccountInfoUtils.isLoggedIn(this);
		// Rebuilds the adapter only when the login state changed while the screen was away.
		if (lastNetworkState != isLoggedIn) {
			reloadAdapter(isLoggedIn);
			lastNetworkState = isLoggedIn;
		}
	}

	/**
	 * A page of offers comes back as EVENT_PREFER_LOADED, a server that can't be reached as
	 * EVENT_NETWORK_ERROR, a refusal as its message.
	 */
	static class FirstPageCallback implements ResponseCallback {
		final DiscountActivity activity;
		/**
		 * Decides between stopRefresh and stopLoadMore here, and between replacing and appending
		 * in handleMessage.
		 */
		final boolean firstPage;

		FirstPageCallback(DiscountActivity activity) {
			this(activity, true);
		}

		FirstPageCallback(DiscountActivity activity, boolean firstPage) {
			this.activity = activity;
			this.firstPage = firstPage;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			activity.sendMessage(EVENT_PREFER_LOADED, firstPage, resp);
		}

		@Override
		public void onFailed(BaseResp resp) {
			// A refused request stops the list's spinner right here, while onNetException leaves
			// that to handleMessage.
			activity.hideLoading();
			if (firstPage) {
				activity.listView.stopRefresh();
			} else {
				activity.listView.stopLoadMore();
			}
			activity.sendMessage(EVENT_MESSAGE, resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.hideLoading();
			activity.sendMessage(EVENT_NETWORK_ERROR, firstPage);
		}
	}

	/**
	 * Differs from FirstPageCallback only by passing firstPage = false.
	 */
	static class NextPageCallback extends FirstPageCallback {
		NextPageCallback(DiscountActivity activity) {
			super(activity, false);
		}
	}

	/** Pulling the list down loads the first page again; its end loads the next. */
	static class ListScrollListener implements AbsListView.OnScrollListener, MyListView.OnRefreshListener {
		final DiscountActivity activity;

		ListScrollListener(DiscountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			activity.loadPage(1);
		}

		@Override
		public void onLoadMore() {
			// With pageIndex 3, this requests page 4.
			activity.loadPage(activity.pageIndex + 1);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/** The sort picked in the dialog, by its index in AppGlobals.SORT_TYPES. */
	static class SortSelectListener implements ErrorReportDialog.ErrorReportListener {
		final DiscountActivity activity;

		SortSelectListener(DiscountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void report(String index, String name) {
			// A non-numeric index throws NumberFormatException; selectedIndex is stored first so
			// the next sort dialog opens with this entry selected.
			activity.selectedIndex = Integer.parseInt(index);
			activity.selectSortType(activity.selectedIndex);
		}
	}
}
