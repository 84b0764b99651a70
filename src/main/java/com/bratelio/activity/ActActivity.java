/*
 * Shows a pull-to-refresh list of the current city's activities and opens ActDetailActivity for a
 * tapped entry. onCreate starts the refresh indicator and calls loadActivities. The request
 * listener stores a successful response in cityActResp and posts MSG_SUCCESS or MSG_FAIL.
 * handleMessage then stops the indicator and, on success, passes the stored activities to the
 * adapter. A retry message reloads, and an image-loaded message of type 3 redraws the rows.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bratelio.R;
import com.bratelio.activity.adapter.ActListAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetCityActReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetCityActResp;
import com.bratelio.bean.vo.Act;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager.ImageDesc;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestListener;
import com.bratelio.utils.RequestManager;
import com.bratelio.view.MyHorizontalScrollView;
import com.bratelio.view.MyListView;
import com.umeng.analytics.MobclickAgent;

public class ActActivity extends BaseActivity implements View.OnClickListener,
		MyHorizontalScrollView.OnHorizantalTitleChangeListener {

	MyListView listView;
	ActListAdapter adapter;

	/**
	 * Handle of the pending list request, passed to cancelRequest before each new request so a
	 * refresh replaces it rather than adding a second one.
	 */
	private RequestHandle cityActRequest;
	/**
	 * Last successful response, written only by the request listener; refreshList reads it, so
	 * refreshList runs only after MSG_SUCCESS.
	 */
	GetCityActResp cityActResp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_act);
		
		listView = (MyListView) findViewById(R.id.listView);
		listView.setAdapter(adapter = new ActListAdapter(this));
		listView.startRefresh();

		loadActivities();

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Act item = adapter.getActItem(position);
				// Positions for which the adapter returns no activity are ignored.
				if (item != null) {
					startActivity(new Intent(ActActivity.this,
							ActDetailActivity.class).putExtra("id",
							item.getActivityId()));
				}
			}
		});
		listView.setOnRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				loadActivities();
			}
		});

		initViews();
		initListeners();
		
		MobclickAgent.onEvent(this, "活动列表");
	}

	@Override
	public void initViews() {
		super.initViews();
	}

	@Override
	public void initListeners() {
		super.initListeners();
	}

	/**
	 * Always asks for page 1 with up to 100 entries for AppGlobals.cityName, so a refresh reloads
	 * the whole list instead of appending to it.
	 */
	public void loadActivities() {
		cancelRequest(cityActRequest);
		GetCityActReqData reqData = new GetCityActReqData();
		reqData.setPageNo(1);
		reqData.setPageNum(100);
		reqData.setCityName(AppGlobals.cityName);

		BaseReq req = new BaseReq(
				"getCityActivity", reqData);
		cityActRequest = RequestManager.getInstance().request(this, req,
				new RequestListener() {

					@Override
					public boolean onRequest(BaseResp resp) {

						// The listener only stores the response and posts a message; views are
						// touched later in handleMessage.
						if (resp.isSuccess()) {
							cityActResp = (GetCityActResp) resp;
							sendMessage(MSG_SUCCESS);
						} else {
							sendMessage(MSG_FAIL);
						}
						return false;
					}
				});
	}

	public void refreshList() {

		adapter.setData(cityActResp.getActivities());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void handleMessage(int tag, Object... arg) {

		if (MSG_SUCCESS == tag) {
			listView.stopRefresh();
			showContent();
			refreshList();
		} else if (tag == MSG_IMAGE_LOADED) {
			ImageDesc desc = (ImageDesc) arg[0];
			// Type 3 is the descriptor type ActDetailActivity uses for activity images; other
			// image types do not redraw the list.
			if (desc.getType() == 3) {
				adapter.notifyDataSetChanged();
			}
		} else if (tag == MSG_RETRY) {
			// 重试
			showLoading();
			loadActivities();
		} else if (MSG_FAIL == tag) {
			// 加载失败
			listView.stopRefresh();
			showToast("网络异常，请检查您的网络设置");
		}
	}

	@Override
	public void handleCode(int code, int status) {
	}

}
