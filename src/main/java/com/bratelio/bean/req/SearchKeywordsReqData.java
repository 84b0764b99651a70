/*
 * Names the city whose hot search keywords are requested; cityName is null until set.
 */
package com.bratelio.bean.req;

/**
 * 热门搜索关键字接口
 */
public class SearchKeywordsReqData extends BaseReqData {

	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
