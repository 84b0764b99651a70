/*
 * Holds the type and userId of a query on whether a third-party user is registered; both stay null
 * until set.
 */
package com.bratelio.bean.req;

/**
 * 查询第三方用户是否已注册接口
 */
public class CheckSSOUserExistReqData extends BaseReqData {

	private String type;
	private String userId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
