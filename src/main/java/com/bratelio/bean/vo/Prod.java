/*
 * A product on the wealth home page: its id and the image shown for it, both as strings.
 */
package com.bratelio.bean.vo;

/**
 * 理财首页产品
 */
public class Prod {

	private String prdId;
	private String prdImg;

	public String getPrdId() {
		return prdId;
	}

	public void setPrdId(String prdId) {
		this.prdId = prdId;
	}

	public String getPrdImg() {
		return prdImg;
	}

	public void setPrdImg(String prdImg) {
		this.prdImg = prdImg;
	}
}
