/*
 * Carries a list of TopActInfo entries on top of BaseResp, with toString printing the list through
 * each entry's toString.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.TopActInfo;

import java.util.ArrayList;

/**
 * TopAct 实体返回对象
 * 
 */
public class GetTopActInfoResp extends BaseResp {
	private ArrayList<TopActInfo> actList;

	@Override
	public String toString() {
		return "GetTopActInfoResp [actList=" + actList + "]";
	}

	public ArrayList<TopActInfo> getActList() {
		return actList;
	}

	public void setActList(ArrayList<TopActInfo> actList) {
		this.actList = actList;
	}

}
