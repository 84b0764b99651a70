package com.vallalor.common.bean.resp;

/**
 * 接口返回BaseBean. The reply is flat: rspCd and rspInf stand beside the reply's own fields, and
 * Service.parser sets the key of the request that the reply answers.
 */
public class BaseResp {

	/** rspCd of a successful reply. */
	public static final String SUCCESS = "00000";

	private String key;
	private String rspCd;
	private String rspInf;

	public boolean isSuccess() {
		return SUCCESS.equals(rspCd);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getRspCd() {
		return rspCd;
	}

	public void setRspCd(String rspCd) {
		this.rspCd = rspCd;
	}

	public String getRspInf() {
		return rspInf;
	}

	public void setRspInf(String rspInf) {
		this.rspInf = rspInf;
	}

	public String getRespMsg() {
		return rspInf;
	}

	public String getErrorMessage() {
		return rspInf;
	}
}
