/*
 * Response bean that adds ten text fields to BaseResp, each stored and returned as given by a
 * plain getter and setter pair with no checks or conversion. Every field starts null and stays
 * null until its setter runs, so a caller reading a field that was never set gets null rather than
 * an empty string.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

public class PersInfoResp extends BaseResp {
	private String realNm;
	private String mblNo;
	private String headImg;
	/**
	 * curBal is kept as a String, not a number, so any sum or comparison must parse it first and
	 * handle null or non-numeric text.
	 */
	private String curBal;
	private String bankCout;
	private String usrSts;
	private String usrAbbr;
	private String idNo;
	private String coupon;
	private String creditUrl;


	public String getRealNm() {
		return realNm;
	}

	public void setRealNm(String realNm) {
		this.realNm = realNm;
	}

	public String getMblNo() {
		return mblNo;
	}

	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getCurBal() {
		return curBal;
	}

	public void setCurBal(String curBal) {
		this.curBal = curBal;
	}

	public String getBankCout() {
		return bankCout;
	}

	public void setBankCout(String bankCout) {
		this.bankCout = bankCout;
	}

	public String getUsrSts() {
		return usrSts;
	}

	public void setUsrSts(String usrSts) {
		this.usrSts = usrSts;
	}

	public String getUsrAbbr() {
		return usrAbbr;
	}

	public void setUsrAbbr(String usrAbbr) {
		this.usrAbbr = usrAbbr;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getCreditUrl() {
		return creditUrl;
	}

	public void setCreditUrl(String creditUrl) {
		this.creditUrl = creditUrl;
	}

}
