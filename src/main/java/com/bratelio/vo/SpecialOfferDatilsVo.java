/*
 * A serializable bean of ten string properties, named as they stand: a coupon id and image, a
 * title and details, a recommend tag, an org code, name and image, and begin and end dates. Each
 * getter and setter reads or writes its field directly, with no checks or conversion, so any of
 * them may be null.
 */
package com.bratelio.vo;

import java.io.Serializable;

/**
 * 优惠详情
 */
public class SpecialOfferDatilsVo implements Serializable {

	private String couponId;
	/**
	 * The image fields are plain strings; nothing here loads or checks them.
	 */
	private String couponImg;
	private String specTitle;
	private String specDetails;
	private String recommendTag;
	private String orgCode;
	private String orgName;
	private String orgImg;
	/**
	 * The dates stay the strings they were given; nothing here parses them or checks that begin
	 * comes before end.
	 */
	private String beginDate;
	private String endDate;

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponImg() {
		return couponImg;
	}

	public void setCouponImg(String couponImg) {
		this.couponImg = couponImg;
	}

	public String getSpecTitle() {
		return specTitle;
	}

	public void setSpecTitle(String specTitle) {
		this.specTitle = specTitle;
	}

	public String getSpecDetails() {
		return specDetails;
	}

	public void setSpecDetails(String specDetails) {
		this.specDetails = specDetails;
	}

	public String getRecommendTag() {
		return recommendTag;
	}

	public void setRecommendTag(String recommendTag) {
		this.recommendTag = recommendTag;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgImg() {
		return orgImg;
	}

	public void setOrgImg(String orgImg) {
		this.orgImg = orgImg;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
