/*
 * Shows the city's activities in a pull-to-refresh list. A refresh fetches page 1, at most 100
 * activities, through the getCityActivity request and puts the result into an ActListAdapter.
 * onCreateView starts a refresh at once, reloadData does the same later, and a tapped row opens
 * ActDetailActivity with the activity's id. Image-loaded events posted through BaseTabFragment
 * redraw the rows.
 */
package com.bratelio.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bratelio.R;
import com.bratelio.activity.ActDetailActivity;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.adapter.ActListAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetCityActReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetCityActResp;
import com.bratelio.bean.vo.Act;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.view.MyListView;

/**
 * The activities tab: the city's activities (one page of up to 100); a row opens its detail.
 */
public class ActivityFragment extends BaseTabFragment {

	private MyListView listView;
	private ActListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hisun_fragment_offers, container, false);
		listView = (MyListView) view.findViewById(R.id.listView);
		adapter = new ActListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A position with no Act behind it yields null and opens nothing.
				Act act = adapter.getActItem(position);
				if (act != null) {
					startActivity(new Intent(getActivity(), ActDetailActivity.class).putExtra("id", act.getActivityId()));
				}
			}
		});
		listView.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadActivities();
			}
		});
		listView.startRefresh();
		return view;
	}

	void loadActivities() {
		GetCityActReqData reqData = new GetCityActReqData();
		reqData.setPageNo(1);
		// Only this single page is ever requested, so activities past the hundredth are not shown.
		reqData.setPageNum(100);
		reqData.setCityName(AppGlobals.cityName);
		RequestManager.getInstance().send(getActivity(), new BaseReq("getCityActivity", reqData), new ResponseCallback() {
			@Override
			public void onSuccess(BaseResp resp) {
				adapter.setData(((GetCityActResp) resp).getActivities());
				adapter.notifyDataSetChanged();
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
			}
		});
	}

	public void reloadData() {
		// listView is null until onCreateView has run, so a reload asked for before then is
		// dropped. The initial refresh in onCreateView covers that case.
		if (listView != null) {
			listView.startRefresh();
		}
	}

	@Override
	public void onEvent(int what, Object... args) {
		// BaseTabFragment's handler calls this on the main thread. A newly loaded image only
		// appears once the rows are bound again.
		if (what == BaseActivity.EVENT_IMAGE_LOADED) {
			adapter.notifyDataSetChanged();
		}
	}
}
