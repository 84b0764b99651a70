/*
 * Holds the bank code and card id of a card-application status query; neither has a default, so an
 * unset field stays null.
 */
package com.bratelio.bean.req;

/**
 * 查询办卡状态接口
 */
public class CheckBankCardReqData extends BaseReqData {

	private String bankCode;
	private String cardId;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
