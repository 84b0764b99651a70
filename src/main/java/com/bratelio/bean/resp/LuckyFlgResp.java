/*
 * Response saying whether a spin is allowed and naming an award id.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 查询是否能转转乐
 *
 */
public class LuckyFlgResp extends BaseResp {

	private String luckyFlg;// 0：不可转转乐 1：可转转乐
	/**
	 * Not tied to luckyFlg by any check, so it may hold a value even when the flag is 0.
	 */
	private String luckyAwdId;

	public String getLuckyFlg() {
		return luckyFlg;
	}

	public void setLuckyFlg(String luckyFlg) {
		this.luckyFlg = luckyFlg;
	}

	public String getLuckyAwdId() {
		return luckyAwdId;
	}

	public void setLuckyAwdId(String luckyAwdId) {
		this.luckyAwdId = luckyAwdId;
	}

}
