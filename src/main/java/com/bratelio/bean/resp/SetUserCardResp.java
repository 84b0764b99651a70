/*
 * Returns the serial number of a card package application on top of BaseResp.
 */
package com.bratelio.bean.resp;

/**
 * 注册申请卡包响应对象 描述
 * 
 */
public class SetUserCardResp extends BaseResp {
	/** 申请卡包流水 */
	private String jrlNo;

	public String getJrlNo() {
		return jrlNo;
	}

	public void setJrlNo(String jrlNo) {
		this.jrlNo = jrlNo;
	}

}
