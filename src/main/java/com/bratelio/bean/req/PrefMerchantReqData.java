/*
 * Carries the filters of a merchant list, page, category name, bank code and special type, plus
 * the city taken from Global. Only pageNo and cityName start with values; the three filters stay
 * null unless set.
 */
package com.bratelio.bean.req;

import com.vallalor.common.utils.Global;

/**
 * 优惠商户列表请求信息; pageNo is a String, "1" until set; cityName is the city chosen in Global
 */
public class PrefMerchantReqData extends BaseReqData {

	private String pageNo = "1";
	private String categoryName;
	private String bankCode;
	private String specialType;
	/**
	 * Copied from Global when the object is built and exposed only through a getter, so switching
	 * the city in Global afterwards does not change a request already made.
	 */
	private String cityName = Global.getInstance().getCity();

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getSpecialType() {
		return specialType;
	}

	public void setSpecialType(String specialType) {
		this.specialType = specialType;
	}

	public String getCityName() {
		return cityName;
	}
}
