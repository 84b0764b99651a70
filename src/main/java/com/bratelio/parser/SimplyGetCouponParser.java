/*
 * Returns only the "message" string of a coupon-claim response; every other field is ignored, and
 * a missing key throws JSONException.
 */
package com.bratelio.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplyGetCouponParser extends BaseParser<String> {

	/**
	 * 从优惠券领取返回的json中取出提示信息
	 */
	@Override
	public String parseJSON(String jo) throws JSONException {
		JSONObject json = new JSONObject(jo);
		// 获取json返回里的message
		String getCouponMsg = json.getString("message");
		return getCouponMsg;
	}

}
