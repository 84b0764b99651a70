/*
 * Response for the mailed-bill page jump, returning only one text string for display.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 邮寄账单页面跳转
 *
 */
public class MailBilSetResp extends BaseResp {

	private String advWords;// 邮寄账单切换文字
	
	public String getAdvWords() {
		return advWords;
	}

	public void setAdvWords(String advWords) {
		this.advWords = advWords;
	}

}
