/*
 * Describes one advertisement of the credit-card page: an id, an image, a type and a link. It is a
 * plain holder with no reply base class, so it carries no result or other shared reply fields, and
 * each string stays null until set.
 */
package com.bratelio.bean.vo;

/**
 * 信用卡页广告
 */
public class Adv {

	private String advId;
	private String advImg;
	private String advType;
	private String advUrl;

	public String getAdvId() {
		return advId;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public String getAdvImg() {
		return advImg;
	}

	public void setAdvImg(String advImg) {
		this.advImg = advImg;
	}

	public String getAdvType() {
		return advType;
	}

	public void setAdvType(String advType) {
		this.advType = advType;
	}

	public String getAdvUrl() {
		return advUrl;
	}

	public void setAdvUrl(String advUrl) {
		this.advUrl = advUrl;
	}
}
