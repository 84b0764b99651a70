/*
 * Asks for one page of keyword search results; keyword stays null until set, and setPageNo moves
 * to a later page such as "2".
 */
package com.bratelio.bean.req;

/**
 * 关键字搜索请求信息; pageNo is a String, "1" until set
 */
public class SearchKeywordReqData extends BaseReqData {

	private String pageNo = "1";
	private String keyword;

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
