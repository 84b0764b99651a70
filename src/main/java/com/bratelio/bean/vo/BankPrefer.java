/*
 * Describes one bank offer tied to a merchant: the nested Merchant object plus string fields for
 * the offer id, name, type, discount, poster, title, a today-special flag, and the issuing bank's
 * name, code and logo id. Values are stored and returned as given, with no parsing or defaults, so
 * isTodaySpecial and discount stay text and every field is null until set.
 */
package com.bratelio.bean.vo;

public class BankPrefer {
	/**
	 * Held by reference, so the getter hands back the same Merchant instance and changes made
	 * through it are seen here.
	 */
	private Merchant merchant;
	private String specialName;
	private String posterURL;
	private String bankName;
	private String type;
	private String specialId;
	private String discount;
	private String bankLogoUuid;
	private String bankCode;
	private String title;
	private String isTodaySpecial;

	public String getIsTodaySpecial() {
		return isTodaySpecial;
	}

	public void setIsTodaySpecial(String isTodaySpecial) {
		this.isTodaySpecial = isTodaySpecial;
	}

	public Merchant getMerchant() {
		return merchant;
	}

	public String getSpecialName() {
		return specialName;
	}

	public String getPosterURL() {
		return posterURL;
	}

	public String getBankName() {
		return bankName;
	}

	public String getType() {
		return type;
	}

	public String getSpecialId() {
		return specialId;
	}

	public String getDiscount() {
		return discount;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public void setPosterURL(String posterURL) {
		this.posterURL = posterURL;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	/**
	 * String concatenation pulls the merchant in through its toString, or prints null when no
	 * merchant is set.
	 */
	@Override
	public String toString() {
		return "BankPrefer [merchant=" + merchant + ", specialName="
				+ specialName + ", posterURL=" + posterURL + ", bankName="
				+ bankName + ", type=" + type + ", specialId=" + specialId
				+ ", discount=" + discount + ", bankCode=" + bankCode + "]";
	}

	public String getBankLogoUuid() {
		return bankLogoUuid;
	}

	public void setBankLogoUuid(String bankLogoUuid) {
		this.bankLogoUuid = bankLogoUuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
