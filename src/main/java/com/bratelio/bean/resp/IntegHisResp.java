/*
 * Response for a page of points history: JfHisListInfo entries with the total page count and the
 * current page number.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.JfHisListInfo;

import java.util.ArrayList;

/**
 * 积分流水
 *
 */
public class IntegHisResp extends BaseResp {

	private ArrayList<JfHisListInfo> jfHisList;
	/**
	 * Both page values are strings; nothing here checks that pageNo stays within totPage.
	 */
	private String totPage;
	private String pageNo;
	
	public ArrayList<JfHisListInfo> getJfHisList() {
		return jfHisList;
	}

	public void setJfHisList(ArrayList<JfHisListInfo> jfHisList) {
		this.jfHisList = jfHisList;
	}

	public String getTotPage() {
		return totPage;
	}

	public void setTotPage(String totPage) {
		this.totPage = totPage;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}


	
}
