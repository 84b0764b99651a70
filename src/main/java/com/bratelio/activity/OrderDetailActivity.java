/*
 * Fills the order screen from a "MyGroupBuyOrderVo" extra with labelled order number, amount and
 * update time.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.GroupbuyOrder;

/**
 * One group-buy order: its number, amount and when it last changed.
 */
public class OrderDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_order_detail);
		initViews();
		Object order = getIntent().getSerializableExtra("MyGroupBuyOrderVo");
		// A missing or other-typed extra leaves the three text views at their layout defaults
		// rather than failing.
		if (order instanceof GroupbuyOrder) {
			GroupbuyOrder groupbuyOrder = (GroupbuyOrder) order;
			((TextView) findViewById(R.id.textViewTitle)).setText("订单号：" + groupbuyOrder.getOrderId());
			((TextView) findViewById(R.id.textViewPrice)).setText("金额：" + groupbuyOrder.getOrderAmount());
			((TextView) findViewById(R.id.textViewDate)).setText("更新时间：" + groupbuyOrder.getOrderUpdateDate());
		}
	}
}
