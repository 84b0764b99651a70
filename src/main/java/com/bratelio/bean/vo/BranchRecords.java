/*
 * A bank branch's name, address, phone and position. Every field is a String, latitude and
 * longitude included, so code that needs numbers must parse them itself and handle null or
 * malformed values.
 */
package com.bratelio.bean.vo;

/**
 * 银行网点
 */
public class BranchRecords {

	private String name;
	private String address;
	private String latitude;
	private String longitude;
	private String personalTel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getPersonalTel() {
		return personalTel;
	}

	public void setPersonalTel(String personalTel) {
		this.personalTel = personalTel;
	}
}
