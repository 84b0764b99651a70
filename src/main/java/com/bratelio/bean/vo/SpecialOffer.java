/*
 * Holds one bank offer, optionally tied to a Merchant, with its price, discount, dates and flags
 * stored as strings exactly as set. setMerchant stores the reference itself, so later changes to
 * that Merchant object show through getMerchant. toString covers the offer's own fields up to
 * isFocus but leaves out bankLogoUuid and the merchant.
 */
package com.bratelio.bean.vo;

/**
 * 特惠
 */
public class SpecialOffer {

	private String specialOfferId;
	private String title;
	private String bankCode;
	private String bankName;
	private String abatement;
	private String suportObj;
	private String discount;
	private String goodPrice;
	private String details;
	/**
	 * beginDate and endDate are separate strings, and nothing here checks their order or format.
	 */
	private String beginDate;
	private String endDate;
	/**
	 * The field name is mirrored exactly in getSpecailIntroduction and setSpecailIntroduction, so
	 * renaming it also renames both public accessors.
	 */
	private String specailIntroduction;
	private String isFocus;
	private String bankLogoUuid;
	
	/**
	 * Null until setMerchant is called. The offer holds the given reference, not a copy.
	 */
	private Merchant merchant;

	public String getSpecialOfferId() {
		return specialOfferId;
	}

	public String getTitle() {
		return title;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getAbatement() {
		return abatement;
	}

	public String getSuportObj() {
		return suportObj;
	}

	public String getDiscount() {
		return discount;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public String getDetails() {
		return details;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getSpecailIntroduction() {
		return specailIntroduction;
	}

	public String getIsFocus() {
		return isFocus;
	}

	public void setSpecialOfferId(String specialOfferId) {
		this.specialOfferId = specialOfferId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setAbatement(String abatement) {
		this.abatement = abatement;
	}

	public void setSuportObj(String suportObj) {
		this.suportObj = suportObj;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setSpecailIntroduction(String specailIntroduction) {
		this.specailIntroduction = specailIntroduction;
	}

	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	/**
	 * Omits bankLogoUuid and merchant, so printing an offer never calls Merchant.toString.
	 */
	@Override
	public String toString() {
		return "SpecialOffer [specialOfferId=" + specialOfferId + ", title="
				+ title + ", bankCode=" + bankCode + ", bankName=" + bankName
				+ ", abatement=" + abatement + ", suportObj=" + suportObj
				+ ", discount=" + discount + ", goodPrice=" + goodPrice
				+ ", details=" + details + ", beginDate=" + beginDate
				+ ", endDate=" + endDate + ", specailIntroduction="
				+ specailIntroduction + ", isFocus=" + isFocus + "]";
	}

	public String getBankLogoUuid() {
		return bankLogoUuid;
	}

	public void setBankLogoUuid(String bankLogoUuid) {
		this.bankLogoUuid = bankLogoUuid;
	}

	public Merchant getMerchant() {
		return merchant;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}
}
