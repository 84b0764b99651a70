/*
 * Carries a list of Act entries for the latest activities on top of BaseResp; the list reference
 * is stored and returned unchanged.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.Act;

import java.util.ArrayList;

/**
 * 此类描述的是： 最新活动返回信息
 *
 */
public class GetRecActResp extends BaseResp{
	private ArrayList<Act> activitys;

	@Override
	public String toString() {
		return "GetRecActResp [activitys=" + activitys + "]";
	}

	public ArrayList<Act> getActivitys() {
		return activitys;
	}

	public void setActivitys(ArrayList<Act> activitys) {
		this.activitys = activitys;
	}
}
