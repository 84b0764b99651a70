/*
 * Names a merchant and a city for a branch-list request; both strings stay null until their
 * setters run.
 */
package com.bratelio.bean.req;

/**
 * 分店列表请求信息
 */
public class MerBranchReqData extends BaseReqData {

	private String merId;
	private String cityName;

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
