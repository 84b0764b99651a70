/*
 * Lists the user's group-buy orders with "订单号：" plus the id, the amount prefixed by "¥", and a
 * date formatted through AppGlobals.formatDate. The list is replaced through setOrderList, and the
 * adapter works before any data is set.
 */
package com.bratelio.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.vo.GroupbuyOrder;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * The user's group-buy orders: number, amount and date.
 */
public class GroupBuyAdapter extends BaseAdapter {

	private final BaseActivity activity;
	private ArrayList<GroupbuyOrder> orderList;

	public GroupBuyAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public void setOrderList(ArrayList<GroupbuyOrder> orderList) {
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null rather than throwing. For example, with 3 orders,
		// position 3 yields null.
		return position < getCount() ? orderList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.hisun_listitem_groupbuy, parent, false);
		}
		// Reads the list directly, relying on the list view asking only for positions below
		// getCount.
		GroupbuyOrder order = orderList.get(position);
		((TextView) convertView.findViewById(R.id.textViewName)).setText("订单号：" + order.getOrderId());
		((TextView) convertView.findViewById(R.id.textViewPrice)).setText("¥" + order.getOrderAmount());
		((TextView) convertView.findViewById(R.id.textViewDate)).setText(AppGlobals.formatDate(order.getOrderUpdateDate()));
		return convertView;
	}
}
