/*
 * Returns a city's activities as an ArrayList of Act; it extends this package's BaseResp, so it
 * also carries result.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.Act;
import java.util.ArrayList;

/**
 * 城市活动列表返回信息
 */
public class GetCityActResp extends BaseResp {

	private ArrayList<Act> activities;

	public ArrayList<Act> getActivities() {
		return activities;
	}

	public void setActivities(ArrayList<Act> activities) {
		this.activities = activities;
	}
}
