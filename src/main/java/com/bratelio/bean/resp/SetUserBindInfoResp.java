/*
 * Returns the bind state after binding or unbinding, as a Y/N string on top of BaseResp.
 */
package com.bratelio.bean.resp;

/**
 * 绑定和解绑宝呗返回信息
 * 
 * 
 */
public class SetUserBindInfoResp extends BaseResp {
	/** 是否绑定宝呗：Y绑定,N不绑定 */
	private String isBind;

	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

}
