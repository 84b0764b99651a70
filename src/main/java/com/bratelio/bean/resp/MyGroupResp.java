package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.myGroupListInfo;

import java.util.ArrayList;

/**
 * 我的分组
 *
 */
public class MyGroupResp extends BaseResp {

	/**
	 * The element type's name starts lowercase; it must be referenced exactly as spelled.
	 */
	private ArrayList<myGroupListInfo> myGroupList;

	public ArrayList<myGroupListInfo> getMyGroupList() {
		return myGroupList;
	}

	public void setMyGroupList(ArrayList<myGroupListInfo> myGroupList) {
		this.myGroupList = myGroupList;
	}
	
}
