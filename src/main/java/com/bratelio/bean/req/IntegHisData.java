/*
 * Asks for one page of points history of the given jfType; jfType has no default, while setPageNo
 * moves to a later page such as "3".
 */
package com.bratelio.bean.req;

/**
 * 积分历史请求信息; pageNo is a String, "1" until set
 */
public class IntegHisData extends BaseReqData {

	private String pageNo = "1";
	private String jfType;

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getJfType() {
		return jfType;
	}

	public void setJfType(String jfType) {
		this.jfType = jfType;
	}
}
