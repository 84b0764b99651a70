/*
 * Request that deletes a user's credit card, identified only by its linked journal number.
 */
package com.bratelio.bean.req;

/**
 * 删除用户信用卡
 */
public class DelUserCreditCardReqData extends BaseReqData {
	
	private String jrlNo; //关联流水

	public String getJrlNo() {
		return jrlNo;
	}

	public void setJrlNo(String jrlNo) {
		this.jrlNo = jrlNo;
	}
}
