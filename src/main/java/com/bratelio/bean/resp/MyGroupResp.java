/*
 * Response wrapping GroupbuyOrder entries for the user's groups; the setter keeps the caller's
 * list and the getter returns that same list.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.GroupbuyOrder;

import java.util.ArrayList;

/**
 * 我的分组
 *
 */
public class MyGroupResp extends BaseResp {

	private ArrayList<GroupbuyOrder> myGroupList;

	public ArrayList<GroupbuyOrder> getMyGroupList() {
		return myGroupList;
	}

	public void setMyGroupList(ArrayList<GroupbuyOrder> myGroupList) {
		this.myGroupList = myGroupList;
	}
	
}
