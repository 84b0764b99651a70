/*
 * Describes the logged-in user for three kinds of sign-in: an account id, QQ-side fields (Tencent
 * user id, name, image address and an app user id), and mobile fields (number and app user id),
 * plus a loginType value. Nothing here limits which fields are filled, so any mix can be set. Only
 * the mobile number setter checks its input.
 */
package com.bratelio.bean.vo;

import com.bratelio.utils.InputValidator;

/**
 * 登录用户信息
 */
public class LoginData {
	/**
	 * 登录方式
	 */
	private String loginType;
	/*
	 * 账户方式登录字段
	 */
	/*
	 * 用户id
	 */
	private String appUserId;

	/*
	 * QQ方式登录字段
	 */
	/** 腾讯用户id */
	private String tencentUserId;
	/** 腾讯用户名 */
	private String tencentUserName;
	/*
	 * 用户头像
	 */
	private String tecentUserImgUrl;
	private String tecentAppUserId;

	private String mblNo;
	private String mblAppUserId;

	/**
	 * Sets only the login type, and every other field stays null until its setter runs.
	 */
	public LoginData(String type) {
		loginType = type;
	}

	public LoginData() {

	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public String getTencentUserId() {
		return tencentUserId;
	}

	public String getTencentUserName() {
		return tencentUserName;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setTencentUserId(String tencentUserId) {
		this.tencentUserId = tencentUserId;
	}

	public void setTencentUserName(String tencentUserName) {
		this.tencentUserName = tencentUserName;
	}

	public String getTecentUserImgUrl() {
		return tecentUserImgUrl;
	}

	public void setTecentUserImgUrl(String tecentUserImgUrl) {
		this.tecentUserImgUrl = tecentUserImgUrl;
	}

	@Override
	public String toString() {
		return "LoginData [loginType=" + loginType + ", appUserId=" + appUserId
				+ ", tencentUserId=" + tencentUserId + ", tencentUserName="
				+ tencentUserName + ", tecentUserImgUrl=" + tecentUserImgUrl
				+ ", tecentAppUserId=" + tecentAppUserId + ", mblNo=" + mblNo
				+ ", mblAppUserId=" + mblAppUserId + "]";
	}

	public String getTecentAppUserId() {
		return tecentAppUserId;
	}

	public void setTecentAppUserId(String tecentAppUserId) {
		this.tecentAppUserId = tecentAppUserId;
	}

	public String getMblNo() {
		return mblNo;
	}

	public String getMblAppUserId() {
		return mblAppUserId;
	}

	/**
	 * When InputValidator.isValid rejects the number, mblNo is cleared to null instead of keeping
	 * its earlier value, so a rejected number never leaves an older one in place.
	 */
	public void setMblNo(String mblNo) {
		if (!InputValidator.isValid(mblNo)) {
			this.mblNo = null;
		} else {
			this.mblNo = mblNo;
		}
	}

	public void setMblAppUserId(String mblAppUserId) {
		this.mblAppUserId = mblAppUserId;
	}
}
