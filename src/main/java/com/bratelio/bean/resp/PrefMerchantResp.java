/*
 * Response bean for a page of PrefMer entries plus four paging values, all stored exactly as given
 * with no validation.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.PrefMer;

import java.util.ArrayList;

/**
 * 商户列表返回信息
 */
public class PrefMerchantResp extends BaseResp {
	private ArrayList<PrefMer> prefMerList;
	/**
	 * The four paging values are text, not ints, so a caller computing offsets or a last page must
	 * parse them and allow for null.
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
