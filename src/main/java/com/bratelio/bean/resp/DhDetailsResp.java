/*
 * Response describing one redeemable prize: its id, the points needed, type and three images,
 * whether redemption is allowed and why not, the remaining stock, and four values for sharing.
 * Every field is a string with a plain getter and setter, so no rule links the flags to the
 * balances here; a consumer has to read them together.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 兑换奖品明细
 * 
 * 
 */
public class DhDetailsResp extends BaseResp {

	private String awdId;//奖品id

	private String dhBal;//兑换所需积分值
	
	private String awdType;//兑换类型
	private String prdSmallImg;//商品缩略图
	private String prdExplImg;//商品描述图
	private String prdLogoImg;//商品logo图
	
	/**
	 * dhDescFlg gives the reason for a 0 here; neither field is set or cleared automatically when
	 * the other changes.
	 */
	private String dhFlg;//兑换标志。1：可兑换 0：不可兑换
	private String dhDescFlg;//积分兑换说明标志 1：无效品类  2:积分不足 3:奖品库存不足
	/**
	 * Kept as a string, so comparing stock or the point cost with a user's points needs parsing by
	 * the caller.
	 */
	private String awdBal;//奖品剩余数量
	
	/**
	 * The four share values are independent; none is derived from the prize fields above.
	 */
	private String shareUrl;//分享url
	private String shareTitle;//分享标题
	private String shareImg;//分享图片
	private String shareContent;//分享描述
	public String getAwdId() {
		return awdId;
	}
	public void setAwdId(String awdId) {
		this.awdId = awdId;
	}
	public String getDhBal() {
		return dhBal;
	}
	public void setDhBal(String dhBal) {
		this.dhBal = dhBal;
	}
	public String getAwdType() {
		return awdType;
	}
	public void setAwdType(String awdType) {
		this.awdType = awdType;
	}
	public String getPrdSmallImg() {
		return prdSmallImg;
	}
	public void setPrdSmallImg(String prdSmallImg) {
		this.prdSmallImg = prdSmallImg;
	}
	public String getPrdExplImg() {
		return prdExplImg;
	}
	public void setPrdExplImg(String prdExplImg) {
		this.prdExplImg = prdExplImg;
	}
	public String getPrdLogoImg() {
		return prdLogoImg;
	}
	public void setPrdLogoImg(String prdLogoImg) {
		this.prdLogoImg = prdLogoImg;
	}
	public String getDhFlg() {
		return dhFlg;
	}
	public void setDhFlg(String dhFlg) {
		this.dhFlg = dhFlg;
	}
	public String getDhDescFlg() {
		return dhDescFlg;
	}
	public void setDhDescFlg(String dhDescFlg) {
		this.dhDescFlg = dhDescFlg;
	}
	public String getAwdBal() {
		return awdBal;
	}
	public void setAwdBal(String awdBal) {
		this.awdBal = awdBal;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareImg() {
		return shareImg;
	}
	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}



}
