/*
 * Request that checks whether a phone number is registered, adding only that number to the common
 * fields.
 */
package com.bratelio.bean.req;

/**
 * 验证手机号是否注册
 */
public class CheckMblnoExistReqData extends BaseReqData {
	
	private String mblNo; //手机号
	
	public String getMblNo() {
		return mblNo;
	}
	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}
}
