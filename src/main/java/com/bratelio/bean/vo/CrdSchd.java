/*
 * Plain holder for four text fields, each stored as given and null until its setter runs; applyDt
 * is text, so ordering by it needs parsing or a fixed-width format.
 */
package com.bratelio.bean.vo;

public class CrdSchd {
	private String bnkCode;
	private String bnkName;
	private String applyDt;
	private String schdUrl;

	public String getBnkCode() {
		return bnkCode;
	}

	public void setBnkCode(String bnkCode) {
		this.bnkCode = bnkCode;
	}

	public String getBnkName() {
		return bnkName;
	}

	public void setBnkName(String bnkName) {
		this.bnkName = bnkName;
	}

	public String getApplyDt() {
		return applyDt;
	}

	public void setApplyDt(String applyDt) {
		this.applyDt = applyDt;
	}

	public String getSchdUrl() {
		return schdUrl;
	}

	public void setSchdUrl(String schdUrl) {
		this.schdUrl = schdUrl;
	}
}
