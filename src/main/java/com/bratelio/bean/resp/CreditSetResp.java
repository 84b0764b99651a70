/*
 * Response returning a bank link plus a flag for whether a valid bound card exists; the flag is a
 * string and nothing ties the link to it.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 网银入口
 *
 */
public class CreditSetResp extends BaseResp {

	private String bnkUrl;
	private String existFlg;//1：存在有效绑卡 0：没有有效绑卡

	public String getBnkUrl() {
		return bnkUrl;
	}

	public void setBnkUrl(String bnkUrl) {
		this.bnkUrl = bnkUrl;
	}

	public String getExistFlg() {
		return existFlg;
	}

	public void setExistFlg(String existFlg) {
		this.existFlg = existFlg;
	}


	
}
