/*
 * Holds one banner's data as unchecked strings: its sort position, its image address, its banner
 * and business type values, and a content string. Each field starts as null.
 */
package com.bratelio.bean.vo;

/**
 * banner信息
 */
public class BannerInfo {
	private String sortOrder;
	private String imgUrl;
	private String bannerType;
	private String busType;
	private String content;

	/**
	 * Lists all five fields in declaration order and prints null for any that were never set.
	 */
	@Override
	public String toString() {
		return "BannerInfo [sortOrder=" + sortOrder + ", imgUrl=" + imgUrl
				+ ", bannerType=" + bannerType + ", busType=" + busType
				+ ", content=" + content + "]";
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getBannerType() {
		return bannerType;
	}

	public String getBusType() {
		return busType;
	}

	public String getContent() {
		return content;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
