/*
 * Builds a nearby-merchant request from the position Global holds when the object is constructed,
 * turned into strings with String.valueOf.
 */
package com.bratelio.bean.req;

import com.vallalor.common.utils.Global;

/**
 * 附近优惠商户请求信息: around the location stored in Global.
 */
public class NearPrefMerchantReqData extends BaseReqData {

	/**
	 * Read once in the field initialiser, and there are no setters, so a later change in Global
	 * reaches only requests built after it.
	 */
	private String latitude = String.valueOf(Global.getInstance().getLatitude());
	private String longitude = String.valueOf(Global.getInstance().getLongitud());

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
