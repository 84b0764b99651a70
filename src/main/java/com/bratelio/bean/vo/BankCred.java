/*
 * Pairs a bank code with its display name for the credit-card page; unlike the request classes,
 * which say bankCode, the field here is spelled bnkCode.
 */
package com.bratelio.bean.vo;

/**
 * 信用卡页银行
 */
public class BankCred {

	private String bnkCode;
	private String bnkName;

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
}
