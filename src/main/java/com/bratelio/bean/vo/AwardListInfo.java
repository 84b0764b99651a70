/*
 * Holds three text fields for one award; awdJfBal is a String, so any arithmetic on it must first
 * parse it and handle null.
 */
package com.bratelio.bean.vo;

public class AwardListInfo {
	private String awdId;
	private String awdJfBal;
	private String awdNm;

	public String getAwdId() {
		return awdId;
	}

	public void setAwdId(String awdId) {
		this.awdId = awdId;
	}

	public String getAwdJfBal() {
		return awdJfBal;
	}

	public void setAwdJfBal(String awdJfBal) {
		this.awdJfBal = awdJfBal;
	}

	public String getAwdNm() {
		return awdNm;
	}

	public void setAwdNm(String awdNm) {
		this.awdNm = awdNm;
	}
}
