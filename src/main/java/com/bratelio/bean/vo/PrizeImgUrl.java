/*
 * Holds one prize image's URL as a plain string.
 */
package com.bratelio.bean.vo;

/**
 * 奖品图片
 */
public class PrizeImgUrl {

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
