/*
 * Request body carrying one prize identifier on top of whatever BaseReqData already holds.
 */
package com.bratelio.bean.req;


/**
 * 礼品兑换请求信息
 *
 */
public class reqExchangeData extends BaseReqData {
	
	private String awdId;//奖品Id

	public String getAwdId() {
		return awdId;
	}

	public void setAwdId(String awdId) {
		this.awdId = awdId;
	}


	
}
