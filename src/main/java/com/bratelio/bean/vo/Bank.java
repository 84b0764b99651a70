/*
 * Carries one bank's display data as unchecked strings: a focus flag, a logo address, a name and a
 * code, each with a matching getter and setter.
 */
package com.bratelio.bean.vo;

public class Bank {
	private String isFocus;
	private String logoUrl;
	private String bankName;
	private String bankCode;
	public String getIsFocus() {
		return isFocus;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	/**
	 * Covers all four fields, and an unset one prints as null.
	 */
	@Override
	public String toString() {
		return "Bank [isFocus=" + isFocus + ", logoUrl=" + logoUrl
				+ ", bankName=" + bankName + ", bankCode=" + bankCode + "]";
	}
	

}
