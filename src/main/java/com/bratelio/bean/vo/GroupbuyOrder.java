/*
 * Holds one group-buy order's id, amount and last update date as strings. It implements the
 * MyGroupBuyOrderVo interface nested in GetGroupbuyOrderRespData, so it can stand wherever that
 * type is expected.
 */
package com.bratelio.bean.vo;

import com.bratelio.bean.resp.GetGroupbuyOrderRespData;

/**
 * 团购订单。
 */
public class GroupbuyOrder implements GetGroupbuyOrderRespData.MyGroupBuyOrderVo {
	private String orderUpdateDate;
	/**
	 * Kept as text, with no number parsing or rounding here.
	 */
	private String orderAmount;
	private String orderId;

	public String getOrderUpdateDate() {
		return orderUpdateDate;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderUpdateDate(String orderUpdateDate) {
		this.orderUpdateDate = orderUpdateDate;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		return "GroupbuyOrder [orderUpdateDate=" + orderUpdateDate
				+ ", orderAmount=" + orderAmount + ", orderId=" + orderId + "]";
	}

}
