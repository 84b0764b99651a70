/*
 * Carries a card-application status in one upper-case field; the getter and setter keep that exact
 * spelling.
 */
package com.bratelio.bean.resp;

/**
 * 查询办卡状态返回信息; CARDSTATUS "0".."4"
 */
public class CheckBankCardResp extends BaseResp {

	private String CARDSTATUS;

	public String getCARDSTATUS() {
		return CARDSTATUS;
	}

	public void setCARDSTATUS(String CARDSTATUS) {
		this.CARDSTATUS = CARDSTATUS;
	}
}
