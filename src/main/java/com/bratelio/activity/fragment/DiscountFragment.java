/*
 * Shows the city's bank offers near the user's position in a paged list, loaded 20 at a time
 * through the nearBankPrefer request into a BankPreferAdapter. A refresh loads page 1 and replaces
 * the rows, while load-more asks for the page after pageIndex and appends it. The filter fields
 * change through the filter screen's result and the sort type through a posted event. Each change
 * reloads from page 1 with the new values.
 */
package com.bratelio.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.ConditionActivity;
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
import com.vallalor.common.utils.Global;

import java.util.ArrayList;

/**
 * The offers tab: the city's bank offers, 20 a page, by category, offer type and distance (the
 * filter screen) and in the order that the order dialog picks.
 */
public class DiscountFragment extends BaseTabFragment {

	MyListView listView;
	BankPreferAdapter adapter;
	/**
	 * Filter state sent with every page request. categoryName, preferType and distance round-trip
	 * through the filter screen under the extras type, preferType and distance, and distance stays
	 * null until that screen returns one.
	 */
	String categoryName = "全部";
	String preferType = "";
	String distance;
	String sortType = AppGlobals.SORT_TYPES[0];
	/**
	 * The highest page shown so far; it is 1 after any refresh, and load-more asks for pageIndex +
	 * 1.
	 */
	int pageIndex;
	private RequestHandle request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hisun_fragment_offers, container, false);
		listView = (MyListView) view.findViewById(R.id.listView);
		adapter = new BankPreferAdapter(getActivity(), null, AccountInfoUtils.isLoggedIn(getActivity()));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPage(1);
			}

			@Override
			public void onLoadMore() {
				loadPage(pageIndex + 1);
			}
		});
		listView.startRefresh();
		return view;
	}

	public void loadPage(final int pageNo) {
		BaseActivity activity = getBaseActivity();
		// The previous request, kept in request, is handed to the activity for cancelling before
		// its replacement is sent.
		activity.cancelRequest(request);
		NearBankPreferReqData reqData = new NearBankPreferReqData();
		reqData.setCityName(AppGlobals.cityName);
		reqData.setPageNo(pageNo);
		reqData.setPageNum(20);
		reqData.setLatitude(String.valueOf(Global.getInstance().getLatitude()));
		reqData.setLongitude(String.valueOf(Global.getInstance().getLongitud()));
		reqData.setCategoryName(categoryName);
		reqData.setSortType(sortType);
		reqData.setSpecialType(preferType);
		reqData.setDistan(distance);
		request = RequestManager.getInstance().send(activity, new BaseReq("nearBankPrefer", reqData), new ResponseCallback() {
			@Override
			public void onSuccess(BaseResp resp) {
				// pageNo is captured per call, so each answer knows whether it was for page 1.
				showOffers(((NearBankPreferResp) resp).getSpecialOffers(), pageNo == 1);
			}

			@Override
			public void onFailed(BaseResp resp) {
				getBaseActivity().showToast(resp.getRespMsg());
			}

			@Override
			public void onNetException(String errorMsg) {
				getBaseActivity().showToast("网络异常，请检查您的网络设置");
			}

			@Override
			public void onFinish() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}

	/** A first page replaces the rows, a later one adds its rows. */
	void showOffers(ArrayList<BankPrefer> offers, boolean firstPage) {
		if (firstPage) {
			adapter.setData(offers);
			pageIndex = 1;
		} else if (offers != null && offers.size() > 0) {
			adapter.addData(offers);
			pageIndex++;
		}
		adapter.notifyDataSetChanged();
	}

	public void reloadData() {
		if (listView != null) {
			listView.startRefresh();
		}
	}

	public void showFilter() {
		Intent intent = new Intent(getActivity(), ConditionActivity.class);
		intent.putExtra("type", categoryName);
		intent.putExtra("preferType", preferType);
		intent.putExtra("distance", distance);
		// The screen is started from the activity, so its result reaches the activity first and
		// arrives in onActivityResult here only if the activity passes it on.
		getActivity().startActivityForResult(intent, BaseActivity.REQUEST_FILTER);
	}

	public void setNoPicMode(boolean noPicMode) {
		// The image mode is set on the ImageManager singleton, so it holds for every list that
		// draws through it, not only this one.
		ImageManager.getInstance().setImageMode(noPicMode ? ImageManager.MODE_NO_PIC : ImageManager.MODE_NORMAL);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == BaseActivity.REQUEST_FILTER && resultCode == Activity.RESULT_OK && data != null) {
			categoryName = data.getStringExtra("type");
			preferType = data.getStringExtra("preferType");
			distance = data.getStringExtra("distance");
			reloadData();
		} else if (requestCode == BaseActivity.REQUEST_SELECT_CITY && resultCode == Activity.RESULT_OK) {
			reloadData();
		}
	}

	@Override
	public void onEvent(int what, Object... args) {
		if (what == BaseActivity.EVENT_IMAGE_LOADED) {
			adapter.notifyDataSetChanged();
		} else if (what == BaseActivity.EVENT_DISCOUNT_UPDATE && args.length > 0) {
			// the order dialog's choice, an index of AppGlobals.SORT_TYPES
			sortType = AppGlobals.SORT_TYPES[(Integer) args[0]];
			// A sort change keeps the filters and loads from page 1. Posting 1, for example,
			// selects SORT_TYPES[1] and refreshes.
			reloadData();
		}
	}
}
