/*
 * Request for a user's card information, naming the card by its credit card id and the journal
 * number recorded when the card was bound.
 */
package com.bratelio.bean.req;

/**
 * 查询用户卡信息接口
 * 
 */
public class GetUserCardInfoReqData extends BaseReqData {
	private String cardId; // 信用卡id
	private String jrlNo; // 绑卡流水号

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getJrlNo() {
		return jrlNo;
	}

	public void setJrlNo(String jrlNo) {
		this.jrlNo = jrlNo;
	}
}
