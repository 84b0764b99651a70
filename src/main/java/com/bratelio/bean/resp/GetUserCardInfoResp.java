/*
 * Describes a user's card package on top of BaseResp: an overall cardStatus code, the card and
 * bank identity, and four parallel value, tips and date triples, one per stage. Some fields hold
 * extra detail that applies only when cardStatus is 2 or 3. Every field is a plain String except
 * status3BranchCount, and no method ties any field to another, so the sender must keep them
 * consistent.
 */
package com.bratelio.bean.resp;

/**
 * 查询宝呗用户卡的信息
 * 
 */
public class GetUserCardInfoResp extends BaseResp {
	/** 卡包状态 0已退卡1已申请2已发放3未激活4已激活 */
	private String cardStatus;
	/** 卡ID */
	private String cardId;
	/** 状态值1 */
	private String status1;
	/** 状态描述1 */
	private String status1Tips;
	/** 状态日期1 */
	private String status1Dt;
	/** 状态值2 */
	private String status2;
	/** 状态描述2 */
	private String status2Tips;
	/** 状态日期2 */
	private String status2Dt;
	/** 状态值3 */
	private String status3;
	/** 状态描述3 */
	private String status3Tips;
	/** 状态日期3 */
	private String status3Dt;
	/** 状态值4 */
	private String status4;
	/** 状态描述4 */
	private String status4Tips;
	/** 状态日期4 */
	private String status4Dt;
	/** 卡状态为2时补充填写 用户领卡手机号 */
	private String status2Mbl;
	/** 卡状态为2时补充填写 是否短信通知 */
	private String status2Sms;
	/** 卡状态为2时补充填写 领卡地图URL地址 */
	private String status2Url;
	/** 卡状态为3时补充填写  三者选中一个,若有多个,存在代表支行的值 */
	private String status3Addr;
	/** 最佳领卡支行地址URL */
	private String status3Url;
	/** 卡状态为3时补充填写  有多个场景支行能领取实体卡 */
	private int status3BranchCount;
	/** 银行卡的编码 */
	private String bankCode;
	/** 银行卡的名称 */
	private String bankName;
	/** 信用卡名称 */
	private String creditCardName;
	
	/**
	 * Bank code, bank name and credit card name are independent strings; setting one does not fill
	 * in the others.
	 */
	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * Returns the raw status code string; nothing here parses it or limits it to the documented
	 * values 0 to 4.
	 */
	public String getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	/**
	 * Slot 1 of the four value, tips and date triples; each triple is three separate fields, and
	 * nothing links a slot's date or tips to its value.
	 */
	public String getStatus1() {
		return status1;
	}

	public void setStatus1(String status1) {
		this.status1 = status1;
	}

	public String getStatus1Dt() {
		return status1Dt;
	}

	public void setStatus1Dt(String status1Dt) {
		this.status1Dt = status1Dt;
	}

	public String getStatus1Tips() {
		return status1Tips;
	}

	public void setStatus1Tips(String status1Tips) {
		this.status1Tips = status1Tips;
	}

	public String getStatus2() {
		return status2;
	}

	public void setStatus2(String status2) {
		this.status2 = status2;
	}

	public String getStatus2Dt() {
		return status2Dt;
	}

	public void setStatus2Dt(String status2Dt) {
		this.status2Dt = status2Dt;
	}

	public String getStatus2Tips() {
		return status2Tips;
	}

	public void setStatus2Tips(String status2Tips) {
		this.status2Tips = status2Tips;
	}

	/**
	 * Map URL for collecting the card, meant to be filled only when cardStatus is 2; the setter
	 * does not check the status.
	 */
	public String getStatus2Url() {
		return status2Url;
	}

	public void setStatus2Url(String status2Url) {
		this.status2Url = status2Url;
	}

	/**
	 * Mobile number for card collection, relevant to status 2 only.
	 */
	public String getStatus2Mbl() {
		return status2Mbl;
	}

	public void setStatus2Mbl(String status2Mbl) {
		this.status2Mbl = status2Mbl;
	}

	/**
	 * SMS notification flag for status 2; kept as a free string, with no Y/N check here.
	 */
	public String getStatus2Sms() {
		return status2Sms;
	}

	public void setStatus2Sms(String status2Sms) {
		this.status2Sms = status2Sms;
	}

	public String getStatus3() {
		return status3;
	}

	public void setStatus3(String status3) {
		this.status3 = status3;
	}

	public String getStatus3Dt() {
		return status3Dt;
	}

	public void setStatus3Dt(String status3Dt) {
		this.status3Dt = status3Dt;
	}

	public String getStatus3Tips() {
		return status3Tips;
	}

	public void setStatus3Tips(String status3Tips) {
		this.status3Tips = status3Tips;
	}

	/**
	 * URL for the suggested branch for collecting the card, used together with status3Addr.
	 */
	public String getStatus3Url() {
		return status3Url;
	}

	public void setStatus3Url(String status3Url) {
		this.status3Url = status3Url;
	}

	/**
	 * Address chosen for status 3; when several options exist, the documented rule is to keep the
	 * branch value.
	 */
	public String getStatus3Addr() {
		return status3Addr;
	}

	public void setStatus3Addr(String status3Addr) {
		this.status3Addr = status3Addr;
	}

	public String getStatus4() {
		return status4;
	}

	public void setStatus4(String status4) {
		this.status4 = status4;
	}

	public String getStatus4Dt() {
		return status4Dt;
	}

	public void setStatus4Dt(String status4Dt) {
		this.status4Dt = status4Dt;
	}

	public String getStatus4Tips() {
		return status4Tips;
	}

	public void setStatus4Tips(String status4Tips) {
		this.status4Tips = status4Tips;
	}

	/**
	 * An int, so it reads 0 when unset, and that cannot be told apart from an explicit zero branch
	 * count.
	 */
	public int getStatus3BranchCount() {
		return status3BranchCount;
	}

	public void setStatus3BranchCount(int status3BranchCount) {
		this.status3BranchCount = status3BranchCount;
	}
}
