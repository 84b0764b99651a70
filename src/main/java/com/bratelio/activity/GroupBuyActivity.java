/*
 * Shows the user's own group-buy orders in a list and opens a detail screen for a tapped order.
 * onCreate wires the views and the adapter, then sends the getGroupbuyOrder request. Its callback
 * passes either the response or the error text on through sendMessage, and onMessage, keyed on the
 * same message codes, fills the adapter, shows an error, or reloads on MSG_RELOAD. The adapter
 * field is shared by the result path and the item-click handler.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.adapter.GroupBuyAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetGroupbuyOrderReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetGroupbuyOrderResp;
import com.bratelio.bean.resp.GetGroupbuyOrderRespData;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;

public class GroupBuyActivity extends BaseActivity {
	private GroupBuyAdapter adapter;
	private ListView listViewGroupBuy;
	private TextView noGroupBuyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_groupbuy);
		initViews();
		initListeners();
		// The adapter must exist before loadGroupBuyOrders runs, because onMessage writes the
		// loaded orders into it.
		adapter = new GroupBuyAdapter(this);
		listViewGroupBuy.setAdapter(adapter);
		loadGroupBuyOrders();
	}

	/**
	 * 查询本人团购订单
	 */
	private void loadGroupBuyOrders() {
		GetGroupbuyOrderReqData reqData = new GetGroupbuyOrderReqData();
		BaseReq req = new BaseReq("getGroupbuyOrder", reqData);
		RequestManager.getInstance().request(this, req, new ResponseCallback() {
			@Override
			public boolean onResponse(BaseResp resp) {
				if (resp.isSuccess()) {
					// Hands the response on rather than touching views here; onMessage casts
					// args[0] back to GetGroupbuyOrderResp.
					sendMessage(MSG_GROUPBUY_ORDER_LOADED, ((GetGroupbuyOrderResp) resp));
				} else {
					sendMessage(MSG_LOAD_FAILED, resp.getErrorMessage());
				}
				return true;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onMessage(int what, Object... args) {
		if (what == MSG_GROUPBUY_ORDER_LOADED) {
			GetGroupbuyOrderResp resp = ((GetGroupbuyOrderResp) args[0]);
			adapter.setOrderList(resp.getMyGroupbuyOrderList());
			adapter.notifyDataSetChanged();
			hideLoadingView();
			// With an empty result the list is hidden and the empty-state text is shown in its
			// place.
			if (adapter.getCount() == 0) {
				listViewGroupBuy.setVisibility(View.GONE);
				noGroupBuyView.setVisibility(View.VISIBLE);
			}
		} else if (what == MSG_LOAD_FAILED) {
			showErrorView("网络异常，请检查您的网络设置");
		} else if (what == MSG_RELOAD) {
			showLoadingView();
			loadGroupBuyOrders();
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		listViewGroupBuy = (ListView) findViewByIdName("listViewGroupBuy");
		noGroupBuyView = (TextView) findViewById(R.id.textViewNoGroupBuy);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		listViewGroupBuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				GetGroupbuyOrderRespData.MyGroupBuyOrderVo order = (GetGroupbuyOrderRespData.MyGroupBuyOrderVo) adapter.getItem(position);
				// If getItem gives null for the tapped position, the tap opens nothing.
				if (order == null) {
					return;
				}
				Intent intent = new Intent(new Intent(GroupBuyActivity.this, OrderDetailActivity.class));
				// The detail screen receives the whole order under the key MyGroupBuyOrderVo, so
				// the order type must be storable as an Intent extra.
				intent.putExtra("MyGroupBuyOrderVo", order);
				startActivity(intent);
			}
		});
	}

}
