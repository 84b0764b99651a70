/*
 * Carries one text flag, existFlg, on top of BaseResp; it is null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

public class UsrExistResp extends BaseResp {
	private String existFlg;

	public String getExistFlg() {
		return existFlg;
	}

	public void setExistFlg(String existFlg) {
		this.existFlg = existFlg;
	}
}
