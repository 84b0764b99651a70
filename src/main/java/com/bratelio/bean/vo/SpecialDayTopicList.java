/*
 * A flat holder for one special-day topic entry that pairs the topic text and its date range with
 * bank and organisation identifiers. Every field is a String with a plain getter and setter and no
 * checks. Dates, the merchant count and the focus flag therefore stay as text and are neither
 * parsed nor validated here. The class has no toString, so printing it shows only the default
 * object form.
 */
package com.bratelio.bean.vo;

/**
 * 
 * 特殊日专题的的Bean
 * 
 */
public class SpecialDayTopicList {

	private String tpDesc;
	private String bankLogoUuid;
	private String bankShortName;
	private String logoUuid;
	/**
	 * beginDate and endDate are independent strings, and nothing here keeps beginDate before
	 * endDate.
	 */
	private String beginDate;
	private String endDate;
	/**
	 * merSum is stored as text, so a caller needing a number must parse it and handle null or
	 * non-numeric values.
	 */
	private String merSum;
	private String isBankFocus;
	
	/**
	 * orgCode and organizationId are set separately, and nothing here keeps them consistent with
	 * each other.
	 */
	private String orgCode;		// 机构编号
	private String organizationId;	// 机构ID

	public String getTpDesc() {
		return tpDesc;
	}

	public void setTpDesc(String tpDesc) {
		this.tpDesc = tpDesc;
	}

	public String getBankLogoUuid() {
		return bankLogoUuid;
	}

	public void setBankLogoUuid(String bankLogoUuid) {
		this.bankLogoUuid = bankLogoUuid;
	}

	public String getBankShortName() {
		return bankShortName;
	}

	public void setBankShortName(String bankShortName) {
		this.bankShortName = bankShortName;
	}

	public String getLogoUuid() {
		return logoUuid;
	}

	public void setLogoUuid(String logoUuid) {
		this.logoUuid = logoUuid;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getMerSum() {
		return merSum;
	}

	public void setMerSum(String merSum) {
		this.merSum = merSum;
	}

	public String getIsBankFocus() {
		return isBankFocus;
	}

	public void setIsBankFocus(String isBankFocus) {
		this.isBankFocus = isBankFocus;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

}
