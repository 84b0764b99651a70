package com.bratelio.bean.vo;

/**
 * 办卡记录
 */
public class RecordList {

	private String jrlNo;

	public String getJrlNo() {
		return jrlNo;
	}

	public void setJrlNo(String jrlNo) {
		this.jrlNo = jrlNo;
	}
}
