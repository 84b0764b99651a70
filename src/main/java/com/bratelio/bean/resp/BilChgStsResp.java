/*
 * Response for a bill display status switch, returning the new display status, a notice flag and a
 * switch count, all as unchecked strings.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 账单展现状态切换
 *
 */
public class BilChgStsResp extends BaseResp {

	/**
	 * Only the value 0 is described; any other code is stored and passed on without validation.
	 */
	private String bilShowSts;// 0:微信美化
	private String lackFlg;//异常提示
	private String bilShowNum;//账单切换次数

	public String getBilShowSts() {
		return bilShowSts;
	}

	public void setBilShowSts(String bilShowSts) {
		this.bilShowSts = bilShowSts;
	}

	public String getLackFlg() {
		return lackFlg;
	}

	public void setLackFlg(String lackFlg) {
		this.lackFlg = lackFlg;
	}

	public String getBilShowNum() {
		return bilShowNum;
	}

	public void setBilShowNum(String bilShowNum) {
		this.bilShowNum = bilShowNum;
	}
	
	

}
