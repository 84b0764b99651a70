/*
 * One bank's offer at a merchant: which bank it is, the offer type, a short and a long
 * description, and the period it runs. It is Serializable because PrefMer holds a list of these,
 * and that list is written out with the merchant.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;

/**
 * 商户的银行优惠
 */
public class PrefMerBank implements Serializable {

	private String orgCode;
	private String bankName;
	private String type;
	private String desc;
	private String details;
	/**
	 * Begin and end dates are kept as raw strings. Nothing here parses them or checks that the
	 * begin date comes before the end date.
	 */
	private String beginDate;
	private String endDate;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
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
}
