/*
 * A wealth product row: its id, name, rate, remaining amount, recommendation flag and term length.
 */
package com.bratelio.bean.vo;

/**
 * 理财产品
 */
public class ProdInfo {

	private String prdId;
	private String prdName;
	/**
	 * Rate and remaining amount are strings as received. Any arithmetic on them needs a parse
	 * first, and the caller must handle null or malformed values.
	 */
	private String prdRat;
	private String prdRestAmt;
	private String recmFlg;
	private String timeLong;

	public String getPrdId() {
		return prdId;
	}

	public void setPrdId(String prdId) {
		this.prdId = prdId;
	}

	public String getPrdName() {
		return prdName;
	}

	public void setPrdName(String prdName) {
		this.prdName = prdName;
	}

	public String getPrdRat() {
		return prdRat;
	}

	public void setPrdRat(String prdRat) {
		this.prdRat = prdRat;
	}

	public String getPrdRestAmt() {
		return prdRestAmt;
	}

	public void setPrdRestAmt(String prdRestAmt) {
		this.prdRestAmt = prdRestAmt;
	}

	public String getRecmFlg() {
		return recmFlg;
	}

	public void setRecmFlg(String recmFlg) {
		this.recmFlg = recmFlg;
	}

	public String getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}
}
