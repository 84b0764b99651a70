/*
 * Carries the record of a card application to save: bank code and name, card id, cardStatus, the
 * credit card's name and jrlNo. All six are plain strings with no default and no checks, so any
 * field left unset stays null.
 */
package com.bratelio.bean.req;

/**
 * 保存办卡信息接口
 */
public class SetUserCardReqData extends BaseReqData {

	/**
	 * bankCode and bankName are set separately, and nothing here keeps the two consistent with
	 * each other.
	 */
	private String bankCode;
	private String bankName;
	private String cardId;
	private String cardStatus;
	private String creditCardName;
	private String jrlNo;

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

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}

	public String getJrlNo() {
		return jrlNo;
	}

	public void setJrlNo(String jrlNo) {
		this.jrlNo = jrlNo;
	}
}
