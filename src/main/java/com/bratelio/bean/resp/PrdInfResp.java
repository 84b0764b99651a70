/*
 * Holds a product-detail reply: rate, duration, total and remaining amounts, maximum amount, end
 * time, a limit image, four share fields and a list of Loan records. Every scalar is a String, so
 * comparing remaining against total needs a parse first; comparing the strings themselves orders
 * them as text, so "900" sorts after "1000". It extends the library BaseResp named in its import.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Loan;
import java.util.ArrayList;

/**
 * 产品详情返回信息
 */
public class PrdInfResp extends BaseResp {

	private String prdRat;
	private String timeLong;
	private String prdTotAmt;
	private String prdRestAmt;
	private String maxAmt;
	private String endTm;
	private String prdLmtImg;
	private String shareUrl;
	private String shareImg;
	private String shareTitle;
	private String shareContent;
	/**
	 * Null rather than empty until setLoanList runs, so check it before iterating.
	 */
	private ArrayList<Loan> loanList;

	public String getPrdRat() {
		return prdRat;
	}

	public void setPrdRat(String prdRat) {
		this.prdRat = prdRat;
	}

	public String getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}

	public String getPrdTotAmt() {
		return prdTotAmt;
	}

	public void setPrdTotAmt(String prdTotAmt) {
		this.prdTotAmt = prdTotAmt;
	}

	public String getPrdRestAmt() {
		return prdRestAmt;
	}

	public void setPrdRestAmt(String prdRestAmt) {
		this.prdRestAmt = prdRestAmt;
	}

	public String getMaxAmt() {
		return maxAmt;
	}

	public void setMaxAmt(String maxAmt) {
		this.maxAmt = maxAmt;
	}

	public String getEndTm() {
		return endTm;
	}

	public void setEndTm(String endTm) {
		this.endTm = endTm;
	}

	public String getPrdLmtImg() {
		return prdLmtImg;
	}

	public void setPrdLmtImg(String prdLmtImg) {
		this.prdLmtImg = prdLmtImg;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public ArrayList<Loan> getLoanList() {
		return loanList;
	}

	public void setLoanList(ArrayList<Loan> loanList) {
		this.loanList = loanList;
	}
}
