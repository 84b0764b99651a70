/*
 * Describes one daily special offer: the issuing organisation's code, name and logo; the offer's
 * id, type and discount; and the merchant's id, name, sub-name, group flag, distance, address and
 * type. Every value is kept as the string it was set to, so distance and discount remain text and
 * isGroup is not turned into a boolean. Fields start as null, and each getter returns exactly what
 * its setter last stored.
 */
package com.bratelio.bean.vo;

public class DailySpecial {
	private String orgCode;
	private String orgName;
	private String orgLogo;
	private String specialOfferId;
	private String specialType;
	private String discount;
	private String merchantId;
	private String merchantName;
	private String merchantSubName;
	/**
	 * Stored as given, with no check that limits it to a fixed set of values.
	 */
	private String isGroup;
	/**
	 * Text only, so any unit or numeric handling is left to the caller, and a plain string
	 * comparison would put "10" before "9".
	 */
	private String distance;
	private String merchantAddress;
	private String merchantType;

	public String getOrgCode() {
		return orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgLogo() {
		return orgLogo;
	}

	public String getSpecialOfferId() {
		return specialOfferId;
	}

	public String getSpecialType() {
		return specialType;
	}

	public String getDiscount() {
		return discount;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantSubName() {
		return merchantSubName;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public String getDistance() {
		return distance;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgLogo(String orgLogo) {
		this.orgLogo = orgLogo;
	}

	public void setSpecialOfferId(String specialOfferId) {
		this.specialOfferId = specialOfferId;
	}

	public void setSpecialType(String specialType) {
		this.specialType = specialType;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantSubName(String merchantSubName) {
		this.merchantSubName = merchantSubName;
	}

	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Prints the fields in a fixed order and shows null for any that are unset.
	 */
	@Override
	public String toString() {
		return "DailySpecial [orgCode=" + orgCode + ", orgName=" + orgName
				+ ", orgLogo=" + orgLogo + ", specialOfferId=" + specialOfferId
				+ ", specialType=" + specialType + ", discount=" + discount
				+ ", merchantId=" + merchantId + ", merchantName="
				+ merchantName + ", merchantSubName=" + merchantSubName
				+ ", isGroup=" + isGroup + ", distance=" + distance + "]";
	}

	public String getMerchantAddress() {
		return merchantAddress;
	}

	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	public String getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

}
