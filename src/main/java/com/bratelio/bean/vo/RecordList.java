/*
 * A plain holder with a getter and a setter per field. Each value is a String stored as given,
 * with no checks.
 */
package com.bratelio.bean.vo;

/**
 * 办卡记录: the application's number, and the bank and card it is for.
 */
public class RecordList {

	/**
	 * jrlNo names the application record itself. bankCode and cardId point to the bank and card it
	 * concerns, and bankName and creditCardName are their labels.
	 */
	private String jrlNo;
	private String cardId;
	private String bankCode;
	private String bankName;
	private String creditCardName;

	public String getJrlNo() {
		return jrlNo;
	}

	public void setJrlNo(String jrlNo) {
		this.jrlNo = jrlNo;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}
}
