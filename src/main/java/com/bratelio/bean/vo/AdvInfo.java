/*
 * Holds one advertisement entry as plain strings: a sort position, an image address, a function
 * value, and an id, title and body for the linked content. Every field starts as null and changes
 * only through its setter. Nothing here parses or checks the values, so sortOrder compares as
 * text, not as a number.
 */
package com.bratelio.bean.vo;

/**
 * 广告
 */
public class AdvInfo {
	private String sortOrder;
	private String imgUrl;
	private String advFunction;
	private String advConentId;
	private String advConentTitle;
	private String advConent;

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAdvFunction() {
		return advFunction;
	}

	public void setAdvFunction(String advFunction) {
		this.advFunction = advFunction;
	}

	public String getAdvConentId() {
		return advConentId;
	}

	public void setAdvConentId(String advConentId) {
		this.advConentId = advConentId;
	}

	public String getAdvConentTitle() {
		return advConentTitle;
	}

	public void setAdvConentTitle(String advConentTitle) {
		this.advConentTitle = advConentTitle;
	}

	public String getAdvConent() {
		return advConent;
	}

	public void setAdvConent(String advConent) {
		this.advConent = advConent;
	}

	/**
	 * Prints every field in declaration order, and any field never set shows as null.
	 */
	@Override
	public String toString() {
		return "AdvInfo [sortOrder=" + sortOrder + ", imgUrl=" + imgUrl
				+ ", advFunction=" + advFunction + ", advConentId="
				+ advConentId + ", advConentTitle=" + advConentTitle
				+ ", advConent=" + advConent + "]";
	}

}
