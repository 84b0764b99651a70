/*
 * A discounted merchant as the server sends it: its identity, logo, contact details, position,
 * category and rating, with the bank offers that apply and its group deals. Serializable requires
 * each non-transient field to be serializable as well. The Strings and ArrayLists are, and
 * PrefMerBank implements it too.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠商户; Serializable, as BusinessDetailFragment receives it as an argument
 */
public class PrefMer implements Serializable {

	private String merchantId;
	private String merchantName;
	private String merchantLogo;
	private String address;
	private String phone;
	private String latitude;
	private String longitude;
	/**
	 * Distance and star level are text as received. Nothing here computes them from latitude and
	 * longitude, and nothing here converts them to numbers.
	 */
	private String distance;
	private String starLevel;
	private String details;
	private String merCategoryName;
	/**
	 * Both flags are strings, and no valid values are defined in this class.
	 */
	private String isGroup;
	private String isBranchName;
	/**
	 * The bank offers at this merchant, one PrefMerBank each. The field stays null until a setter
	 * or a parser fills it.
	 */
	private ArrayList<PrefMerBank> bankInfoList;
	private ArrayList<DianpingGroup> dianpingGroup;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantLogo() {
		return merchantLogo;
	}

	public void setMerchantLogo(String merchantLogo) {
		this.merchantLogo = merchantLogo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getMerCategoryName() {
		return merCategoryName;
	}

	public void setMerCategoryName(String merCategoryName) {
		this.merCategoryName = merCategoryName;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}

	public String getIsBranchName() {
		return isBranchName;
	}

	public void setIsBranchName(String isBranchName) {
		this.isBranchName = isBranchName;
	}

	public ArrayList<PrefMerBank> getBankInfoList() {
		return bankInfoList;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through this object.
	 */
	public void setBankInfoList(ArrayList<PrefMerBank> bankInfoList) {
		this.bankInfoList = bankInfoList;
	}

	public ArrayList<DianpingGroup> getDianpingGroup() {
		return dianpingGroup;
	}

	public void setDianpingGroup(ArrayList<DianpingGroup> dianpingGroup) {
		this.dianpingGroup = dianpingGroup;
	}
}
