/*
 * Names the merchant to follow; the id is required by the only constructor, and unlike
 * DelFocusMercReqData the field is called merchantId.
 */
package com.bratelio.bean.req;

/**
 * 关注商户接口
 */
public class SaveFocusMercReqData extends BaseReqData {

	private String merchantId;

	public SaveFocusMercReqData(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
