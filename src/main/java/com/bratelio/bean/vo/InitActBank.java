/*
 * A bank offered as a filter choice. orgCode identifies it, and bankName, returned by toString, is
 * the label that adapter-backed widgets display.
 */
package com.bratelio.bean.vo;

/**
 * 筛选银行
 */
public class InitActBank {

	private String orgCode;
	private String bankName;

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

	/**
	 * The spinner shows this text.
	 */
	@Override
	public String toString() {
		return bankName;
	}
}
