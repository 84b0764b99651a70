/*
 * Carries the caller's group-buy orders as a list of GroupbuyOrder on top of BaseResp; the list
 * reference is shared with whoever set it.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.GroupbuyOrder;

import java.util.ArrayList;

/**
 * 查询团购订单返回信息
 * 
 * @ClassName: GetGroupbuyOrderResp
 */
public class GetGroupbuyOrderResp extends BaseResp {

	private ArrayList<GroupbuyOrder> myGroupbuyOrderList;

	public ArrayList<GroupbuyOrder> getMyGroupbuyOrderList() {
		return myGroupbuyOrderList;
	}

	public void setMyGroupbuyOrderList(ArrayList<GroupbuyOrder> myGroupbuyOrderList) {
		this.myGroupbuyOrderList = myGroupbuyOrderList;
	}

	/**
	 * Prints the whole list through ArrayList's toString, so each order's toString decides what
	 * appears.
	 */
	@Override
	public String toString() {
		return "GetGroupbuyOrderResp [myGroupbuyOrderList=" + myGroupbuyOrderList + "]";
	}

}
