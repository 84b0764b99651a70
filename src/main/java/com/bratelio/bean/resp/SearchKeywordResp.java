/*
 * Response bean with the same list and paging fields as PrefMerchantResp, so code that reads one
 * page shape can read the other the same way.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.PrefMer;

import java.util.ArrayList;

/**
 * 根据关键词搜索商户返回信息
 */

public class SearchKeywordResp extends BaseResp {
	private ArrayList<PrefMer> prefMerList;
	/**
	 * Paging values are text; parse them before any arithmetic and expect null when a setter was
	 * never called.
	 */
	private String totalNo;
	private String totalNum;
	private String pageNo;
	private String pageNum;

	public ArrayList<PrefMer> getPrefMerList() {
		return prefMerList;
	}

	public void setPrefMerList(ArrayList<PrefMer> prefMerList) {
		this.prefMerList = prefMerList;
	}

	public String getTotalNo() {
		return totalNo;
	}

	public void setTotalNo(String totalNo) {
		this.totalNo = totalNo;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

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
