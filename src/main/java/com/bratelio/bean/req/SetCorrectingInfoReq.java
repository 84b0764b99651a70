/*
 * Request that submits an error report on a merchant entry, with the object being corrected and
 * the kind of error.
 */
package com.bratelio.bean.req;

/**
 * 纠错 接口
 * 
 */
public class SetCorrectingInfoReq extends BaseReqData {

	/**
	 * None of the three fields is encoded or checked: getters return exactly what the setters
	 * stored.
	 */
	private String merSoId;

	private String corrObj;// 纠错对象
	private String corType;// 纠错类型

	public String getMerSoId() {
		return merSoId;
	}

	public String getCorrObj() {
		return corrObj;
	}

	public String getCorType() {
		return corType;
	}

	public void setMerSoId(String merSoId) {
		this.merSoId = merSoId;
	}

	public void setCorrObj(String corrObj) {
		this.corrObj = corrObj;
	}

	public void setCorType(String corType) {
		this.corType = corType;
	}

}
