/*
 * A bank with its org code, its name and a follow flag, all kept as strings.
 */
package com.bratelio.bean.vo;

/**
 * 银行; gzFlg "1": 已关注
 */
public class OrgListinof {

	private String orgCode;
	private String bankName;
	/**
	 * Compared as a string, so only exactly "1" means followed.
	 */
	private String gzFlg;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getGzFlg() {
		return gzFlg;
	}

	public void setGzFlg(String gzFlg) {
		this.gzFlg = gzFlg;
	}
}
