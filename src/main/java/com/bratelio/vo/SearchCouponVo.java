/*
 * Holds one merchant-offer entry as fastjson fills it from a coupon list response: merchant
 * details, coordinates and images as strings, a nested list of offer details, and organization,
 * area, category and distance fields. Every field has a plain getter and setter except distance,
 * whose setter turns the raw metre value into display text as it is set. The class is Serializable
 * with a fixed serialVersionUID, and toString prints only the name, title, organization, area,
 * category and distance.
 */
package com.bratelio.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SimplyCoupon列表实体
 * 
 */
public class SearchCouponVo implements Serializable{

	/**
	 * Kept fixed so serialized instances stay readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = 783257846593150955L;
	String correlationMerchantId;
	String mdKeyServices;
	String couponImg;
	
	String latitude;
	
	String longitude;
	String phone;
	String address;
	String merchantBigImg;
	String merchantImg;
	String openingHours;
	String introduction;
	String lastUpdated;
	String averageCost;

	/**
	 * The generic type tells fastjson which bean to build for each element of this list.
	 */
	ArrayList<SpecialOfferDatilsVo> specialOfferDatils;
	/** 商家名称 */
	String merchantName;

	/** 商家优惠信息 */
	String specialOfferTitle;

	public String getCorrelationMerchantId() {
		return correlationMerchantId;
	}

	public void setCorrelationMerchantId(String correlationMerchantId) {
		this.correlationMerchantId = correlationMerchantId;
	}

	public String getMdKeyServices() {
		return mdKeyServices;
	}

	public void setMdKeyServices(String mdKeyServices) {
		this.mdKeyServices = mdKeyServices;
	}

	public String getCouponImg() {
		return couponImg;
	}

	public void setCouponImg(String couponImg) {
		this.couponImg = couponImg;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMerchantBigImg() {
		return merchantBigImg;
	}

	public void setMerchantBigImg(String merchantBigImg) {
		this.merchantBigImg = merchantBigImg;
	}

	public String getMerchantImg() {
		return merchantImg;
	}

	public void setMerchantImg(String merchantImg) {
		this.merchantImg = merchantImg;
	}

	public String getOpeningHours() {
		return openingHours;
	}

	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getAverageCost() {
		return averageCost;
	}

	public void setAverageCost(String averageCost) {
		this.averageCost = averageCost;
	}

	public ArrayList<SpecialOfferDatilsVo> getSpecialOfferDatils() {
		return specialOfferDatils;
	}

	public void setSpecialOfferDatils(ArrayList<SpecialOfferDatilsVo> specialOfferDatils) {
		this.specialOfferDatils = specialOfferDatils;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getSpecialOfferTitle() {
		return specialOfferTitle;
	}

	public void setSpecialOfferTitle(String specialOfferTitle) {
		this.specialOfferTitle = specialOfferTitle;
	}

	/**  机构名称 */
	String orgName;
	String businessArea;
	String categoryOne;
	String distance;

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getBusinessArea() {
		return businessArea;
	}

	public void setBusinessArea(String businessArea) {
		this.businessArea = businessArea;
	}

	public String getCategoryOne() {
		return categoryOne;
	}

	public void setCategoryOne(String categoryOne) {
		this.categoryOne = categoryOne;
	}

	public String getDistance() {
		return distance;
	}

	/**
	 * Truncates at the last dot, parses whole metres and buckets them: "56.7" gives "<100m", "350"
	 * gives "350m", "1999.5" gives "1km" because integer division drops the remainder, and
	 * "150000" gives ">100km". The stored value is display text, not a number, so getDistance
	 * returns that text; null input or text that is not an integer after truncation throws from
	 * contains or parseInt.
	 */
	public void setDistance(String distance) {
		// 去掉小数部分后按米数转为显示文字
		if (distance.contains(".")) {
			this.distance = distance.substring(0, distance.lastIndexOf("."));
		} else {
			this.distance = distance;
		}
		int x = Integer.parseInt(this.distance);
		if (x >= 0 && x < 100) {
			this.distance = "<100m";
		} else if (x < 1000) {
			this.distance = x + "m";
		} else if (x < 100000) {
			// Integer division maps 1000 to 99999 metres onto 1km to 99km, never with decimals.
			this.distance = x / 1000 + "km";
		} else {
			this.distance = ">100km";
		}

	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@Override
	public String toString() {
		// Covers six fields only; coordinates, contact details, images and the offer-details list
		// are left out.
		return "SimplyCoupon [merchantName=" + merchantName + ", specialOfferTitle=" + specialOfferTitle + ", orgName="
				+ orgName + ", businessArea=" + businessArea + ", categoryOne=" + categoryOne + ", distance="
				+ distance + "]";
	}

}
