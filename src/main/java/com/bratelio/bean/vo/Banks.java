/*
 * Holds one bank-or-card list entry: bank code and name, card name and keyword, a logo, a
 * card-application address, a userCardNum value and a card id. Every value is a plain string
 * passed through unchanged, with no checks, and any field not set reads as null.
 */
package com.bratelio.bean.vo;

/**
 * 获取到的用户银行列表用户和信用卡列表银行
 */
public class Banks {
	private String bankCode;
	private String creditCardName;
	private String bankName;
	private String createCardUrl;
	private String orgLogo;
	/**
	 * Stored as text with no format check, so a caller that needs a number must parse it itself.
	 */
	private String userCardNum;
	private String cardId;
	private String creditCardKeyword;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCreditCardKeyword() {
		return creditCardKeyword;
	}

	public void setCreditCardKeyword(String creditCardKeyword) {
		this.creditCardKeyword = creditCardKeyword;
	}

	public String getUserCardNum() {
		return userCardNum;
	}

	public void setUserCardNum(String userCardNum) {
		this.userCardNum = userCardNum;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCreateCardUrl() {
		return createCardUrl;
	}

	public void setCreateCardUrl(String createCardUrl) {
		this.createCardUrl = createCardUrl;
	}

	public String getOrgLogo() {
		return orgLogo;
	}

	public void setOrgLogo(String orgLogo) {
		this.orgLogo = orgLogo;
	}

}
