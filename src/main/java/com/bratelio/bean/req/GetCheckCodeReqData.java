/*
 * Carries the fields of an SMS verification-code request: busType, mblNo, type and userId, each a
 * string with no default. Nothing here checks the format of any value; whatever is set is kept as
 * it stands.
 */
package com.bratelio.bean.req;

/**
 * 获取短信验证码接口
 */
public class GetCheckCodeReqData extends BaseReqData {

	private String busType;
	private String mblNo;
	private String type;
	private String userId;

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getMblNo() {
		return mblNo;
	}

	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}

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
