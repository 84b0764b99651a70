/*
 * Wraps one SpecialOffer for an offer-detail reply; the field stays null until setSpecialOffer
 * runs.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.SpecialOffer;

/**
 * 优惠详情返回信息
 */
public class GetPreferResp extends BaseResp {

	private SpecialOffer specialOffer;

	public SpecialOffer getSpecialOffer() {
		return specialOffer;
	}

	public void setSpecialOffer(SpecialOffer specialOffer) {
		this.specialOffer = specialOffer;
	}
}
