/*
 * Serializable holder for one bill row, made of twenty-three text fields, each written and read
 * through a plain setter and getter with no parsing or checks. Because every field is a String,
 * default Java serialization writes the whole object; adding a field of a non-serializable type
 * would make writing it fail.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;

public class Bill implements Serializable {
	/**
	 * The field name starts with a capital B while its accessors are getBnkId and setBnkId; the
	 * setter can assign without this because the parameter differs from the field only in case.
	 */
	private String BnkId;
	private String bnkUrl;
	private String bnkNm;
	private String crdLast;
	/**
	 * bilDt, hkDt, begDt and endDt are held as text, so ordering or date arithmetic needs a parse
	 * first; a plain string comparison orders them correctly only if every value uses the same
	 * fixed-width format.
	 */
	private String bilDt;
	private String hkDt;
	/**
	 * freeDays and crdLmtBal are text as well; parse them before any math and allow for null or
	 * non-numeric values.
	 */
	private String freeDays;
	private String crdLmtBal;
	private String bnkJfBal; //账单积分
	/**
	 * bilAmt is text; summing bills needs a parse, and a decimal type keeps the decimal digits
	 * exact where double would round.
	 */
	private String bilAmt;
	private String hkSts;  //还款标识
	private String begDt;
	private String endDt;
	/**
	 * bilShowSts and lackFlg are free text; no allowed values are enforced here.
	 */
	private String bilShowSts;
	private String lackFlg;
	private String bnkCode; //银行代码
	private String activeTitle; //活动标题
	private String activeId; //活动ID
	private String activeUrl; //活动链接
	private String activeType; //活动标签
	private String bnkColor; //卡片底色 
	private String crdUsrName; //持卡人姓名
	private String bilShowNum; //账单显示

	public String getBnkId() {
		return BnkId;
	}

	public void setBnkId(String bnkId) {
		BnkId = bnkId;
	}

	public String getBnkUrl() {
		return bnkUrl;
	}

	public void setBnkUrl(String bnkUrl) {
		this.bnkUrl = bnkUrl;
	}

	public String getBnkNm() {
		return bnkNm;
	}

	public void setBnkNm(String bnkNm) {
		this.bnkNm = bnkNm;
	}

	public String getCrdLast() {
		return crdLast;
	}

	public void setCrdLast(String crdLast) {
		this.crdLast = crdLast;
	}

	public String getBilDt() {
		return bilDt;
	}

	public void setBilDt(String bilDt) {
		this.bilDt = bilDt;
	}

	public String getHkDt() {
		return hkDt;
	}

	public void setHkDt(String hkDt) {
		this.hkDt = hkDt;
	}

	public String getFreeDays() {
		return freeDays;
	}

	public void setFreeDays(String freeDays) {
		this.freeDays = freeDays;
	}

	public String getCrdLmtBal() {
		return crdLmtBal;
	}

	public void setCrdLmtBal(String crdLmtBal) {
		this.crdLmtBal = crdLmtBal;
	}

	public String getBnkJfBal() {
		return bnkJfBal;
	}

	public void setBnkJfBal(String bnkJfBal) {
		this.bnkJfBal = bnkJfBal;
	}

	public String getBilAmt() {
		return bilAmt;
	}

	public void setBilAmt(String bilAmt) {
		this.bilAmt = bilAmt;
	}

	public String getHkSts() {
		return hkSts;
	}

	public void setHkSts(String hkSts) {
		this.hkSts = hkSts;
	}

	public String getBegDt() {
		return begDt;
	}

	public void setBegDt(String begDt) {
		this.begDt = begDt;
	}

	public String getEndDt() {
		return endDt;
	}

	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	public String getBilShowSts() {
		return bilShowSts;
	}

	public void setBilShowSts(String bilShowSts) {
		this.bilShowSts = bilShowSts;
	}

	public String getLackFlg() {
		return lackFlg;
	}

	public void setLackFlg(String lackFlg) {
		this.lackFlg = lackFlg;
	}

	public String getBnkCode() {
		return bnkCode;
	}

	public void setBnkCode(String bnkCode) {
		this.bnkCode = bnkCode;
	}

	public String getActiveTitle() {
		return activeTitle;
	}

	public void setActiveTitle(String activeTitle) {
		this.activeTitle = activeTitle;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public String getActiveUrl() {
		return activeUrl;
	}

	public void setActiveUrl(String activeUrl) {
		this.activeUrl = activeUrl;
	}

	public String getActiveType() {
		return activeType;
	}

	public void setActiveType(String activeType) {
		this.activeType = activeType;
	}

	public String getBnkColor() {
		return bnkColor;
	}

	public void setBnkColor(String bnkColor) {
		this.bnkColor = bnkColor;
	}

	public String getCrdUsrName() {
		return crdUsrName;
	}

	public void setCrdUsrName(String crdUsrName) {
		this.crdUsrName = crdUsrName;
	}

	public String getBilShowNum() {
		return bilShowNum;
	}

	public void setBilShowNum(String bilShowNum) {
		this.bilShowNum = bilShowNum;
	}
}
