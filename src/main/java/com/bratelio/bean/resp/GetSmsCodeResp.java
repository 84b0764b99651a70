/*
 * Response to an SMS code request, returning only a journal number for the sent code.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 获取短信验证码
 *
 */
public class GetSmsCodeResp extends BaseResp {

	private String smsJrnNo;

	public String getSmsJrnNo() {
		return smsJrnNo;
	}

	public void setSmsJrnNo(String smsJrnNo) {
		this.smsJrnNo = smsJrnNo;
	}

	

}
