/*
 * Carries a message-list page request. Unlike the other paged requests here, pageNo has no "1"
 * default, so both pageNo and pageNum stay null until set.
 */
package com.bratelio.bean.req;

/**
 * 我的消息请求信息; paging is String-typed
 */
public class MyMessageReqData extends BaseReqData {

	private String pageNo;
	private String pageNum;

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
}
