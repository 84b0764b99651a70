/*
 * Carries the filters of an activity-list request, page, bank code, activity type and special day,
 * all as strings on top of BaseReqData. pageNo is the only field with a default.
 */
package com.bratelio.bean.req;

/**
 * 活动列表请求信息; pageNo is a String, "1" until set
 */
public class ActivityReqData extends BaseReqData {

	/**
	 * A later page is set as a string, for example "2".
	 */
	private String pageNo = "1";
	private String bankCode;
	private String actType;
	private String specialDay;

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getSpecialDay() {
		return specialDay;
	}

	public void setSpecialDay(String specialDay) {
		this.specialDay = specialDay;
	}
}
