/*
 * Holds one merchant's listing data as strings, together with lists of bank offers and group
 * deals, and derives two views from the raw strings. isGroup turns the grouping flag into a
 * boolean, and getFullName joins the short name with an optional sub-name. Most fields pass
 * through unchanged via getter/setter pairs. A few fields have two accessors for the same value,
 * such as getMerCode and getMerchantId, or setParking and setIsParking. The class has two separate
 * offer lists, specialOffers of BankPrefer and specialOffer of the nested LSpecialOffer, and each
 * is set on its own.
 */
package com.bratelio.bean.vo;

import com.bratelio.utils.StringUtils;

import java.util.ArrayList;

public class Merchant {

	private String categoryOne;
	private String subName;
	private String distance;
	private String address;
	/**
	 * merchantId is returned by both getMerCode and getMerchantId, so any change to this field
	 * shows through both.
	 */
	private String merchantId;
	private String shortName;
	/**
	 * isParking is read by isParking() and getIsParking() and written by setParking and
	 * setIsParking, and all four touch this one field.
	 */
	private String isParking;
	/**
	 * Only the exact string "1" here makes isGroup return true.
	 */
	private String isGrouping;
	private String phone;
	private String openingHours;
	private String averageCost;
	private String tagId;
	private String starLevel;
	private String details;
	private String isCard;
	private String isWifi;
	private String longitude;
	private String latitude;
	private String categoryTwo;
	private String logoUuid;
	private String isFocus;
	private String dianpingUrl;

	/**
	 * Set only through setSpecialOffers, and kept apart from the specialOffer list declared
	 * further down, which holds LSpecialOffer items instead.
	 */
	private ArrayList<BankPrefer> specialOffers;

	private ArrayList<DianpingGroup> dianpingGroup;

	public String getIsGrouping() {
		return isGrouping;
	}

	public void setIsGrouping(String isGrouping) {
		this.isGrouping = isGrouping;
	}

	/**
	 * True only when isGrouping equals "1" exactly. Null, "0", "" or " 1" all give false, because
	 * equals compares the whole string.
	 */
	public boolean isGroup() {
		return isGrouping != null && isGrouping.equals("1") ? true : false;
	}

	public ArrayList<BankPrefer> getSpecialOffers() {
		return specialOffers;
	}

	public void setSpecialOffers(ArrayList<BankPrefer> specialOffers) {
		this.specialOffers = specialOffers;
	}

	public String getLogoUuid() {
		return logoUuid;
	}

	public void setLogoUuid(String logoUuid) {
		this.logoUuid = logoUuid;
	}

	public String getCategoryOne() {
		return categoryOne;
	}

	public String getSubName() {
		return subName;
	}

	public String getDistance() {
		return distance;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Same value as getMerchantId, since both read merchantId.
	 */
	public String getMerCode() {
		return merchantId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * Returns "" when shortName is null, whatever subName holds. If subName is empty per
	 * StringUtils.isEmpty it returns shortName alone, and otherwise "shortName(subName)", so
	 * shortName "A" and subName "B" give "A(B)".
	 */
	public String getFullName() {
		return (shortName == null ? "" : (StringUtils.isEmpty(subName) ? shortName : shortName + "(" + subName + ")"));
	}

	public String getShortName() {
		return shortName;
	}

	public void setCategoryOne(String categoryOne) {
		this.categoryOne = categoryOne;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * Leaves out isGrouping, isFocus and all three lists, and prints dianpingUrl under the label
	 * dianping_url.
	 */
	@Override
	public String toString() {
		return "Merchant [categoryOne=" + categoryOne + ", subName=" + subName
				+ ", distance=" + distance + ", address=" + address
				+ ", merchantId=" + merchantId + ", shortName=" + shortName
				+ ", isParking=" + isParking + ", phone=" + phone
				+ ", openingHours=" + openingHours + ", averageCost="
				+ averageCost + ", tagId=" + tagId + ", starLevel=" + starLevel
				+ ", details=" + details + ", isCard=" + isCard + ", isWifi="
				+ isWifi + ", " + "dianping_url=" + dianpingUrl + ", longitude="
				+ longitude + ", latitude=" + latitude + ", categoryTwo="
				+ categoryTwo + ", logoUuid=" + logoUuid + "]";
	}

	/**
	 * Returns the raw string rather than a boolean, unlike isGroup.
	 */
	public String isParking() {
		return isParking;
	}

	/**
	 * Writes the same field as setIsParking, so calling either one overwrites the other's value.
	 */
	public void setParking(String isParking) {
		this.isParking = isParking;
	}

	public String getIsParking() {
		return isParking;
	}

	public String getPhone() {
		return phone;
	}

	public String getOpeningHours() {
		return openingHours;
	}

	public String getAverageCost() {
		return averageCost;
	}

	public String getTagId() {
		return tagId;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public String getDetails() {
		return details;
	}

	public String getIsCard() {
		return isCard;
	}

	public String getIsWifi() {
		return isWifi;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getCategoryTwo() {
		return categoryTwo;
	}

	public void setIsParking(String isParking) {
		this.isParking = isParking;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}

	public void setAverageCost(String averageCost) {
		this.averageCost = averageCost;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public void setIsWifi(String isWifi) {
		this.isWifi = isWifi;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setCategoryTwo(String categoryTwo) {
		this.categoryTwo = categoryTwo;
	}

	public String getDianpingUrl() {
		return dianpingUrl;
	}

	public void setDianpingUrl(String dianpingUrl) {
		this.dianpingUrl = dianpingUrl;
	}

	public String getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	/**
	 * Independent of specialOffers. Setting one list leaves the other null unless it is set too.
	 */
	private ArrayList<LSpecialOffer> specialOffer;

	public ArrayList<LSpecialOffer> getSpecialOffer() {
		return specialOffer;
	}

	public void setSpecialOffer(ArrayList<LSpecialOffer> specialOffer) {
		this.specialOffer = specialOffer;
	}

	public ArrayList<DianpingGroup> getDianpingGroup() {
		return dianpingGroup;
	}

	public void setDianpingGroup(ArrayList<DianpingGroup> dianpingGroup) {
		this.dianpingGroup = dianpingGroup;
	}

	/**
	 * 在Merchant bean中的优惠Bean
	 */
	public static class LSpecialOffer {
		/**
		 * The nested offer keeps only a bank name and a type, both as plain strings, with no link
		 * back to the Merchant that holds it.
		 */
		private String bankName;
		private String type;

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return "LSpecialOffer [bankName=" + bankName + ", type=" + type
					+ "]";
		}

	}

}
