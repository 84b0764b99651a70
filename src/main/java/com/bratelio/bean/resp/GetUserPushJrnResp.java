/*
 * Carries the pushed transaction records as a list of PushJrn on top of BaseResp; the list
 * reference is stored and returned unchanged.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.PushJrn;

import java.util.ArrayList;

/**
 * 查询推送的交易记录返回信息
 * 
 * @ClassName: GetUserPushJrnResp
 */
public class GetUserPushJrnResp extends BaseResp {

	private ArrayList<PushJrn> pushJrnList;

	public ArrayList<PushJrn> getPushJrnList() {
		return pushJrnList;
	}

	public void setPushJrnList(ArrayList<PushJrn> pushJrnList) {
		this.pushJrnList = pushJrnList;
	}

	/**
	 * Prints each PushJrn through its own toString, or "null" when the list is unset.
	 */
	@Override
	public String toString() {
		return "GetUserPushJrnResp [pushJrnList=" + pushJrnList + "]";
	}

}
