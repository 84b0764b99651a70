/*
 * Serializable value object for one activity, made of text fields with getters and setters, a
 * second set of read-only getters that return the same fields under other names, and a list of
 * Merchant. The alias getters read the very fields the setters write, so setting title changes
 * both getTitle and getActivityTitle, and they have no setters of their own. getDate is the only
 * value derived from other fields.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable; only mechants (Merchant is not Serializable) would block Java serialization, and
 * it stays null unless getActivityInfo fills it.
 */
public class Act implements Serializable{
	/**
	 * All fields are plain text with no parsing; beginDate and endDate are only joined by getDate,
	 * never compared.
	 */
	private String title;
	private String activityId;
	private String activityImgUuid;
	private String activityImgUuidMini;
	private String bankLogoImg;
	private String bankName;
	private String orgCode;
	private String details;
	private String tel;
	private String actUrl;
	private String beginDate;// 活动开始时间
	private String endDate;// 活动结束时间

	private String createCardUrl;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getBankLogoImg() {
		return bankLogoImg;
	}

	public void setBankLogoImg(String bankLogoImg) {
		this.bankLogoImg = bankLogoImg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActivityImgUuid() {
		return activityImgUuid;
	}

	public void setActivityImgUuid(String activityImgUuid) {
		this.activityImgUuid = activityImgUuid;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getActivityImgUuidMini() {
		return activityImgUuidMini;
	}

	public void setActivityImgUuidMini(String activityImgUuidMini) {
		this.activityImgUuidMini = activityImgUuidMini;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getCreateCardUrl() {
		return createCardUrl;
	}

	public void setCreateCardUrl(String createCardUrl) {
		this.createCardUrl = createCardUrl;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	// The other generation's names for the same data
	public String getActivityTitle() {
		return title;
	}

	public String getActivityDetail() {
		return details;
	}

	/**
	 * getBankCode returns orgCode, not a separate code field, so a caller using either name sees
	 * the same value.
	 */
	public String getBankCode() {
		return orgCode;
	}

	public String getBankLogoUuid() {
		return bankLogoImg;
	}

	/**
	 * Joins the two dates with a tilde, for example beginDate "A" and endDate "B" give "A~B";
	 * string concatenation turns a null into the text "null", so an unset beginDate gives "null~B"
	 * rather than null.
	 */
	public String getDate() {
		return beginDate + "~" + endDate;
	}

	private String type;// "2": 办卡活动
	private String cardId;
	private String creditCardName;
	/**
	 * The list is held by the caller's reference and is null until setMechants runs; the accessor
	 * names keep the field's spelling.
	 */
	private ArrayList<Merchant> mechants;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}

	public ArrayList<Merchant> getMechants() {
		return mechants;
	}

	public void setMechants(ArrayList<Merchant> mechants) {
		this.mechants = mechants;
	}
}
