/*
 * Wraps a single Merchant for a detail reply; GetFocusMercResp carries lists of the same type.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.Merchant;

/**
 * 商户详情返回信息
 */
public class GetMercInfoResp extends BaseResp {

	private Merchant merchant;

	public Merchant getMerchant() {
		return merchant;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}
}
