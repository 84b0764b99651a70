/*
 * Names the activity whose details are asked for, plus a city name; both plain strings stay null
 * until their setters run.
 */
package com.bratelio.bean.req;

/**
 * 活动详情接口
 */
public class GetActivityInfoReqData extends BaseReqData {

	private String activityId;
	private String cityName;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
