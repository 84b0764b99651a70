/*
 * Response for the first app launch, returning only the points added, as a string.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 首次启动
 *
 */
public class FirstOpenResp extends BaseResp {

	private String addJfVal;// 签到增加积分

	public String getAddJfVal() {
		return addJfVal;
	}

	public void setAddJfVal(String addJfVal) {
		this.addJfVal = addJfVal;
	}
	
}
