/*
 * Request for updating user information: operation type, user id, name, phone number, verification
 * code, bind flag and logo URL. Only the user name getter changes its value before returning it;
 * every other getter returns the field as stored.
 */
package com.bratelio.bean.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设置用户信息
 */
public class SetUserInfoReqData extends BaseReqData {
	
	private String type; //操作类型
	private String userId; //用户id
	private String userName; //用户名称
	private String mblNo; //手机号
	private String checkNo; //手机验证码
	private String isBind;
	private String logoUrl;
	
	public String getIsBind() {
		return isBind;
	}
	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getCheckNo() {
		return checkNo;
	}
	public String getType() {
		return type;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Returns the name URL-encoded as UTF-8; for example, a space becomes + and each non-ASCII
	 * character becomes %-escaped bytes. A null name stays null, and an encoding failure gives an
	 * empty string.
	 */
	public String getUserName() {
		String encoded;
		if (userName == null) {
			encoded = null;
		} else {
			try {
				encoded = URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				encoded = "";
			}
		}
		return encoded;
	}
	public String getMblNo() {
		return mblNo;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}
	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}
}
