package com.bratelio.bean.resp;

/**
 * 登录/注册返回信息: the app's id for the user that setUserInfo signed in.
 */
public class SetUserInfoResp extends BaseResp {

	private String appUserId;

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}
}
