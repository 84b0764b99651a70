/*
 * Carries the type and awdId of a lucky-draw request; both strings have no default and stay null
 * until set.
 */
package com.bratelio.bean.req;

/**
 * 抽奖请求信息
 */
public class reqLuckySelectData extends BaseReqData {

	private String type;
	private String awdId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAwdId() {
		return awdId;
	}

	public void setAwdId(String awdId) {
		this.awdId = awdId;
	}
}
