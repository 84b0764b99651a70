/*
 * Carries a bank code, a city name and a position for a branch lookup. Latitude and longitude are
 * held as strings, so the caller converts numbers itself, for example with String.valueOf, and
 * nothing here checks their range or format.
 */
package com.bratelio.bean.req;

/**
 * 银行网点接口
 */
public class GetBankBranchReqData extends BaseReqData {

	private String bankCode;
	private String cityName;
	private String latitude;
	private String longitude;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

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
