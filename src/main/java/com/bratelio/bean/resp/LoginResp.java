/*
 * Login response returning a session token, the app user id and a points value added at login.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 登录
 *
 */
public class LoginResp extends BaseResp {

	/**
	 * Stored as received; no format or expiry is checked here.
	 */
	private String tokenId;//Token
	private String appUserId;//app用户id
	private String addJfVal;//签到增加积分

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAddJfVal() {
		return addJfVal;
	}

	public void setAddJfVal(String addJfVal) {
		this.addJfVal = addJfVal;
	}

	
}
