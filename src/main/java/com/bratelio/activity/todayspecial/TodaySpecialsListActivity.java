/*
 * Lists one bank's special offers for one date, paged 25 at a time. The date, bank id and bank
 * name arrive as intent extras, read before the views so the name can be shown. loadOffers sends
 * page 1 with FirstPageCallback and later pages with NextPageCallback; each posts a message
 * carrying a success flag and the response. handleMessage replaces the list on page 1, appends on
 * later pages, keeps pageNo as the last page shown, and ends the list's refresh or load-more
 * either way.
 */
package com.bratelio.activity.todayspecial;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.adapter.BankPreferAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetTodaySpecialDetailLstReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetTodaySpecialDetailLstResp;
import com.bratelio.bean.vo.BankPrefer;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.view.MyListView;

import java.util.ArrayList;

/** 今日特惠活动列表 */
public class TodaySpecialsListActivity extends BaseActivity {
	MyListView topicListView;
	private TextView bankNameView;
	private String date;
	private String bankId;
	private String bankName;
	private ArrayList<BankPrefer> offers;
	/**
	 * Last page shown: set back to 1 by a refreshed first page and raised only when a later page
	 * brings offers, so an empty or failed page is asked for again. Example: at 2, load more asks
	 * for 3; if 3 is empty pageNo stays 2.
	 */
	int pageNo = 1;
	BankPreferAdapter offerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_special_today_list);
		// Extras come first because initViews writes bankName into its view.
		readIntentExtras();
		initViews();
		initData();
		loadOffers(1);
	}

	@Override
	public void initViews() {
		super.initViews();
		topicListView = (MyListView) findViewById(R.id.listViewTodaySpecialsList);
		bankNameView = (TextView) findViewById(R.id.textViewBank);
		bankNameView.setText(bankName);
	}

	@Override
	public void initData() {
		super.initData();
		offerAdapter = new BankPreferAdapter(this, null,
				AccountInfoUtils.getAccountInfo(this));
		topicListView.setAdapter(offerAdapter);
		topicListView.setOnRefreshListener(new PullRefreshListener(this));
		topicListView.showRefreshing();
	}

	@Override
	public void handleMessage(int what, Object... params) {
		if (what == MSG_OFFERS_REFRESHED) {
			// params[0] is resp.isSuccess() and params[1] the response itself, as
			// FirstPageCallback posts them.
			if ((Boolean) params[0]) {
				ArrayList<BankPrefer> o = ((GetTodaySpecialDetailLstResp) params[1])
						.getSpecialOffers();
				// A first page replaces whatever offers were shown before.
				offerAdapter.setOffers(o);
				pageNo = 1;
				int count = (o == null ? 0 : o.size());
			} else {
				showToast("网络异常，尝试下拉刷新");
			}
			// Both branches notify the adapter and end the refresh, so a failed request still
			// finishes the list's refresh.
			offerAdapter.notifyDataSetChanged();
			topicListView.onRefreshComplete();
		} else if (what == MSG_OFFERS_LOADED_MORE) {
			if ((Boolean) params[0]) {
				ArrayList<BankPrefer> o = ((GetTodaySpecialDetailLstResp) params[1])
						.getSpecialOffers();
				// An empty or missing page leaves the list and pageNo as they were.
				if ((o != null) && (o.size() > 0)) {
					offerAdapter.addOffers(o);
					pageNo++;
				}
				int count = (o == null ? 0 : o.size());
			} else {
				showToast("网络异常，尝试上拉加载更多");
			}
			offerAdapter.notifyDataSetChanged();
			topicListView.onLoadMoreComplete();
		} else if (what == MSG_SHOW_MESSAGE) {
			showMessage((String)params[0]);
		}
	}

	@Override
	public void readIntentExtras() {
		Intent i = getIntent();
		date = i.getStringExtra("date");
		bankId = i.getStringExtra("bankId");
		bankName = i.getStringExtra("bank");
	}

	private void loadOffers(int pageNo) {
		GetTodaySpecialDetailLstReqData postData = new GetTodaySpecialDetailLstReqData();
		postData.setQryDate(date);
		postData.setOrganizationId(bankId);
		postData.setCityName(AppGlobals.currentCity);
		postData.setPageNo(pageNo);
		postData.setPageNum(25);
		BaseReq req = new BaseReq("getTodaySpecialDetailLst", postData);
		if (pageNo == 1) {
			RequestManager.getInstance().sendRequest(this, req, new FirstPageCallback(this));
		} else {
			RequestManager.getInstance().sendRequest(this, req, new NextPageCallback(this));
		}
	}

	/** The first page comes back as MSG_OFFERS_REFRESHED, with whether it succeeded. */
	static class FirstPageCallback implements ResponseCallback {
		final TodaySpecialsListActivity activity;
		/**
		 * Message code posted with each result: MSG_OFFERS_REFRESHED here, MSG_OFFERS_LOADED_MORE
		 * from NextPageCallback.
		 */
		final int message;

		FirstPageCallback(TodaySpecialsListActivity activity) {
			this(activity, MSG_OFFERS_REFRESHED);
		}

		FirstPageCallback(TodaySpecialsListActivity activity, int message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public boolean onResponse(BaseResp resp) {
			// Posts the success flag together with the response, for success and failure alike.
			activity.sendMessage(message, resp.isSuccess(), resp);
			return true;
		}
	}

	/** A later page comes back as MSG_OFFERS_LOADED_MORE. */
	static class NextPageCallback extends FirstPageCallback {
		NextPageCallback(TodaySpecialsListActivity activity) {
			super(activity, MSG_OFFERS_LOADED_MORE);
		}
	}

	/** Pulling the list down loads the first page again; its end loads the next. */
	static class PullRefreshListener implements MyListView.OnRefreshListener {
		final TodaySpecialsListActivity activity;

		PullRefreshListener(TodaySpecialsListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			activity.loadOffers(1);
		}

		@Override
		public void onLoadMore() {
			// Asks for the page after the last one shown.
			activity.loadOffers(activity.pageNo + 1);
		}
	}
}
