/*
 * Lists the merchants of one activity, identified by the id extra, page by page in a
 * pull-to-refresh list. A refresh calls loadActivityPage(1) and load-more calls it with pageNo +
 * 1. Page 1 replies go through firstPageCallback and later pages through nextPageCallback, and
 * both pass the success flag and the response to onMessage. pageNo is the last page merged into
 * the adapter and is shared between the listener and onMessage.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetActivityInfoReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetActivityInfoResp;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.utils.StringUtils;
import com.bratelio.view.MyListView;

import java.util.ArrayList;

/**
 * 更多商户
 */
public class MoreShopActivity extends BaseActivity implements View.OnClickListener {
	com.bratelio.activity.adapter.MoreShopAdapter adapter;
	TextView titleView;
	MyListView listView;
	int pageNo = 1;
	private String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_moreshop);
		// The id comes from the Intent on first start and from the saved state after re-creation;
		// without one, the screen closes before any views are set up.
		if (savedInstanceState == null) {
			activityId = getIntent().getStringExtra("id");
		} else {
			activityId = savedInstanceState.getString("id");
		}
		if (activityId == null) {
			finish();
			return;
		}

		initViews();
		initListeners();

		listView.startRefresh();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("id", activityId);
	}

	/**
	 * 加载指定页的商户
	 * @param pageIndex 页码
	 */
	public void loadActivityPage(int pageIndex) {
		if (!StringUtils.isEmpty(activityId)) {
			GetActivityInfoReqData reqData = new GetActivityInfoReqData();
			reqData.setActivityId(activityId);

			reqData.setCityName(AppGlobals.cityName);
			reqData.setPageNo(pageIndex);
			// Each request asks for 20 merchants on the given page.
			reqData.setPageNum(20);
			BaseReq req = new BaseReq("getActivityInfo", reqData);
			// The page number picks the callback, which in turn decides whether onMessage replaces
			// the list or appends to it.
			if (pageIndex == 1) {
				RequestManager.getInstance().request(this, req, firstPageCallback);
			} else {
				RequestManager.getInstance().request(this, req, nextPageCallback);
			}
		}
	}

	ResponseCallback firstPageCallback = new ResponseCallback() {
		@Override
		public boolean onResponse(BaseResp resp) {
			sendMessage(MSG_FIRST_SHOP_PAGE_LOADED, resp.isSuccess(), resp);
			return true;
		}
	};

	ResponseCallback nextPageCallback = new ResponseCallback() {
		@Override
		public boolean onResponse(BaseResp resp) {
			sendMessage(MSG_MORE_SHOP_LOADED, resp.isSuccess(), resp);
			return true;
		}
	};

	@Override
	public void onMessage(int what, Object... args) {
		if (what == MSG_MORE_SHOP_LOADED) {
			// 追加下一页商户
			if ((Boolean) args[0]) {
				GetActivityInfoResp resp = (GetActivityInfoResp) args[1];
				ArrayList<Merchant> merchants = resp.getActivity().getMechants();
				if (merchants != null && merchants.size() > 0) {
					adapter.addMerchants(merchants);
					// pageNo advances only when a page brought merchants, so after an empty or
					// failed page the next load-more asks for the same page again; for example,
					// with pageNo at 2, a full page 3 makes it 3, while an empty one leaves it at
					// 2.
					pageNo++;
				}
				listView.setVisibility(View.VISIBLE);
			}
			// The load-more state is ended and the list redrawn whatever the outcome.
			listView.onLoadMoreComplete();
			adapter.notifyDataSetChanged();
		} else if (what == MSG_FIRST_SHOP_PAGE_LOADED) {
			// 重新加载第一页页面
			if ((Boolean) args[0]) {
				GetActivityInfoResp resp = (GetActivityInfoResp) args[1];
				ArrayList<Merchant> merchants = resp.getActivity().getMechants();
				if (merchants != null && merchants.size() > 0) {
					adapter.setMerchants(merchants);
					// A non-empty first page replaces the list and resets paging; an empty or
					// failed one hides the list.
					pageNo = 1;
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.GONE);
				}
			} else {
				listView.setVisibility(View.GONE);
			}
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		} else if (what == MSG_SHOW_ERROR) {
			showErrorToast((String) args[0]);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		titleView = (TextView) findViewById(R.id.textviewTitle);

		listView = (MyListView) findViewById(R.id.listViewOtherShop);
		listView.setAdapter(adapter = new com.bratelio.activity.adapter.MoreShopAdapter(this));
	}

	@Override
	public void initListeners() {
		super.initListeners();
		listView.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadActivityPage(1);
			}

			@Override
			public void onLoadMore() {
				loadActivityPage(pageNo + 1);
			}
		});
	}

}
