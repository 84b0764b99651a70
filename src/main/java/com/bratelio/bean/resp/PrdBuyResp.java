/*
 * Holds a purchase reply: the seven form-post fields that AccountResp also has, then six order
 * fields, productId, orderNo, ordTime, continueStatus, amount and orderStatus. The two classes
 * share no type beyond the library BaseResp, so changing one leaves the other as it was, and the
 * import means the result field of this package's BaseResp is absent. Every value, the amount and
 * time included, is a String, so any arithmetic or date handling needs an explicit parse by the
 * caller.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 购买返回信息: the fields that the form posts to reqUrl
 */
public class PrdBuyResp extends BaseResp {

	private String reqUrl;
	private String inputCharset;
	private String version;
	private String channelId;
	private String memberId;
	private String signType;
	private String signMsg;
	private String productId;
	private String orderNo;
	private String ordTime;
	private String continueStatus;
	/**
	 * Kept as text exactly as set, for example "100.00", so no rounding happens here; parse it,
	 * for instance with BigDecimal, before comparing or adding.
	 */
	private String amount;
	private String orderStatus;

	public String getReqUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public String getInputCharset() {
		return inputCharset;
	}

	public void setInputCharset(String inputCharset) {
		this.inputCharset = inputCharset;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public void setSignMsg(String signMsg) {
		this.signMsg = signMsg;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrdTime() {
		return ordTime;
	}

	public void setOrdTime(String ordTime) {
		this.ordTime = ordTime;
	}

	public String getContinueStatus() {
		return continueStatus;
	}

	public void setContinueStatus(String continueStatus) {
		this.continueStatus = continueStatus;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
