/*
 * Describes one home-page banner: its type, image address and content, plus four share fields for
 * title, text, image and link. BannerCategResp delivers these in its bannerList. All seven fields
 * are strings without defaults, so a banner that has no share data has null share fields, and
 * nothing here decides which banner type uses which field.
 */
package com.bratelio.bean.vo;

/**
 * 首页banner
 */
public class Banner {

	private String bannerType;
	private String imgUrl;
	private String content;
	private String shareTitle;
	private String shareContent;
	private String shareContImg;
	private String shareActUrl;

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContImg() {
		return shareContImg;
	}

	public void setShareContImg(String shareContImg) {
		this.shareContImg = shareContImg;
	}

	public String getShareActUrl() {
		return shareActUrl;
	}

	public void setShareActUrl(String shareActUrl) {
		this.shareActUrl = shareActUrl;
	}
}
