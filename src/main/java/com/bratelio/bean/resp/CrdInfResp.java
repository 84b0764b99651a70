/*
 * Response describing one credit card account: bank, card tail, holder name, limit and two day
 * values, all stored as strings with no validation.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 查询信用卡账户信息
 *
 */
public class CrdInfResp extends BaseResp {

	private String bnkNm;// 银行代码
	/**
	 * The setter stores whatever it receives, without trimming to four digits or checking length.
	 */
	private String crdLast;// 信用卡卡号(后四位)
	private String crdUsrName;//信用卡用户名
	/**
	 * Kept as a string, so any comparison or arithmetic on the limit needs parsing by the caller.
	 */
	private String crdLmtBal;//信用卡额度
	private String bilDay;//账单日
	/**
	 * Held separately from bilDay; no ordering or gap between the two days is enforced here.
	 */
	private String hkDay;//还款日
	
	public String getHkDay() {
		return hkDay;
	}

	public void setHkDay(String hkDay) {
		this.hkDay = hkDay;
	}

	public String getBilDay() {
		return bilDay;
	}

	public void setBilDay(String bilDay) {
		this.bilDay = bilDay;
	}

	public String getCrdLmtBal() {
		return crdLmtBal;
	}

	public void setCrdLmtBal(String crdLmtBal) {
		this.crdLmtBal = crdLmtBal;
	}

	public String getCrdUsrName() {
		return crdUsrName;
	}

	public void setCrdUsrName(String crdUsrName) {
		this.crdUsrName = crdUsrName;
	}

	public String getCrdLast() {
		return crdLast;
	}

	public void setCrdLast(String crdLast) {
		this.crdLast = crdLast;
	}

	public String getBnkNm() {
		return bnkNm;
	}

	public void setBnkNm(String bnkNm) {
		this.bnkNm = bnkNm;
	}

}
