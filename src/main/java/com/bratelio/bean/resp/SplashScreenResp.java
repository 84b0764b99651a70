/*
 * Describes the launch screen with a logo UUID and a type string; it extends the imported library
 * BaseResp, and neither field has a default.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 启动页返回信息; type "1" shows the skip button
 */
public class SplashScreenResp extends BaseResp {

	private String logoUuid;
	private String type;

	public String getLogoUuid() {
		return logoUuid;
	}

	public void setLogoUuid(String logoUuid) {
		this.logoUuid = logoUuid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
