/*
 * A bank as a code plus a display name. ImportManualFragment shows the names in its chooser and
 * sends both values when a bill is saved.
 */
package com.bratelio.bean.vo;

/**
 * 银行
 */
public class Bnk {

	private String bnkCode;
	private String bnkNm;

	public Bnk(String bnkCode, String bnkNm) {
		this.bnkCode = bnkCode;
		this.bnkNm = bnkNm;
	}

	public String getBnkCode() {
		return bnkCode;
	}

	public void setBnkCode(String bnkCode) {
		this.bnkCode = bnkCode;
	}

	public String getBnkNm() {
		return bnkNm;
	}

	public void setBnkNm(String bnkNm) {
		this.bnkNm = bnkNm;
	}
}
