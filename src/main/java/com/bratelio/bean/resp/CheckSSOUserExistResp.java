/*
 * Carries the result of a single sign-on user check on top of BaseResp: whether the user exists,
 * whether the card package is bound, the customer number and the mobile number. Each field is a
 * String that stays null until its setter runs.
 */
package com.bratelio.bean.resp;

/**
 * 单点登录校验用户是否是宝呗用户响应对象
 * 
 * @Filename CheckSSOUserExistResp.java
 *
 */
public class CheckSSOUserExistResp extends BaseResp {
	/** 判断是否存活 Y/N */
	private String isExist;
	/** 判断是否绑定宝呗卡包 Y/N */
	private String isBind;
	/** 客户号 */
	private String appUserId;
	/** 手机号 */
	private String mblNo;

	public String getIsExist() {
		return isExist;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}

	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getMblNo() {
		return mblNo;
	}

	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}

}
