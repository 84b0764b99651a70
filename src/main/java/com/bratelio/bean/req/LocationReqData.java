package com.bratelio.bean.req;

import com.vallalor.common.utils.Global;

/**
 * 上传位置请求信息: the location that the screen has just stored in Global.
 */
public class LocationReqData extends BaseReqData {

	private String latitude = String.valueOf(Global.getInstance().getLatitude());
	private String longitude = String.valueOf(Global.getInstance().getLongitud());

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
