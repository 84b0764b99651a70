/*
 * Names the city whose activities are listed; cityName stays null until setCityName runs.
 */
package com.bratelio.bean.req;

/**
 * 城市活动列表接口
 */
public class GetCityActReqData extends BaseReqData {

	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
