/*
 * Response for one page of the user's messages as PushJrnList entries, with the same four paging
 * strings as the activity list response.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.PushJrnList;

import java.util.ArrayList;

/**
 * 查询我的消息
 *
 */
public class MyMessageResp extends BaseResp {

	private ArrayList<PushJrnList> myNewsList;//消息列表
	/**
	 * Nothing here derives the page count from the item count; for example 23 items at a pageNum
	 * of 10 would give 3 pages, but any mismatch passes through unchanged.
	 */
	private String totalNo;//总页数
	private String totalNum;//总数
	private String pageNo;//当前页码
	private String pageNum;//每页条数
	public ArrayList<PushJrnList> getMyNewsList() {
		return myNewsList;
	}
	public void setMyNewsList(ArrayList<PushJrnList> myNewsList) {
		this.myNewsList = myNewsList;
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
