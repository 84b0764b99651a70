/*
 * Carries the city and position of a daily-specials request. Unlike NearPrefMerchantReqData, which
 * reads its position from Global when built, this class takes latitude and longitude only through
 * its setters, so they stay null if never set.
 */
package com.bratelio.bean.req;

/**
 * 每日特惠列表接口
 */
public class GetDailySpecialListReqData extends BaseReqData {

	private String cityName;
	private String latitude;
	private String longitude;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
