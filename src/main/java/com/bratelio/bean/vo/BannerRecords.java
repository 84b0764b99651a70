/*
 * Pairs an activity id with a sort position and a small-image value, all plain strings with
 * getters and setters and no checks, and unset fields read as null.
 */
package com.bratelio.bean.vo;

/**
 * @ClassName: BannerRecords
 * @classDescription：广告图片
 */

public class BannerRecords {
	private String activityId;
	private String sortOrder;
	private String actImgMini;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getActImgMini() {
		return actImgMini;
	}

	public void setActImgMini(String actImgMini) {
		this.actImgMini = actImgMini;
	}

}
