/*
 * Request for an offer's details, keyed by the offer id.
 */
package com.bratelio.bean.req;

/**
 * 优惠详情接口
 * 
 */
public class GetPreferReqData extends BaseReqData {
	private String specialOfferId; // 优惠id

	public String getSpecialOfferId() {
		return specialOfferId;
	}

	public void setSpecialOfferId(String specialOfferId) {
		this.specialOfferId = specialOfferId;
	}

	/**
	 * The only constructor, so the offer id is required at creation; the setter can replace it
	 * later.
	 */
	public GetPreferReqData(String specialOfferId) {
		this.specialOfferId = specialOfferId;
	}

}
