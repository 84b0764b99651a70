/*
 * Holds one activity entry, with its sort order, image url, id and title all as strings through
 * plain getters and setters. Because sortOrder is text, comparing it as a string would put "10"
 * before "9".
 */
package com.bratelio.bean.vo;

/**
 * 
 * 活动的实体类
 * 
 */
public class TopActInfo {

	private String sortOrder;
	private String imgUrl;
	private String actId;
	private String actTitle;

	@Override
	public String toString() {
		return "TopActInfo [sortOrder=" + sortOrder + ", imgUrl=" + imgUrl
				+ ", actId=" + actId + ", actTitle=" + actTitle + "]";
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getActId() {
		return actId;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

}
