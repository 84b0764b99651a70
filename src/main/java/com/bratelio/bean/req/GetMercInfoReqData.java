/*
 * Asks for one merchant's details. The merchant id and mobile phone both come in through the only
 * constructor, so no no-argument constructor exists, and the setters can change either value
 * afterwards.
 */
package com.bratelio.bean.req;

/**
 * 商户详情接口
 */
public class GetMercInfoReqData extends BaseReqData {

	private String merchantId;
	private String mobilePhone;

	public GetMercInfoReqData(String merchantId, String mobilePhone) {
		this.merchantId = merchantId;
		this.mobilePhone = mobilePhone;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
