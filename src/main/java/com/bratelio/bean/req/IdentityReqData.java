/*
 * Holds the ID number and real name for a real-name check; both are stored as given, with no
 * format check.
 */
package com.bratelio.bean.req;

/**
 * 实名认证请求信息
 */
public class IdentityReqData extends BaseReqData {

	private String idNo;
	private String realName;

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
