/*
 * Response holding one page of Act entries plus four paging figures, each kept as a string, so no
 * numeric parsing or range check happens here.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Act;

import java.util.ArrayList;

/**
 * 限时活动
 *
 */
public class ActivityResp extends BaseResp {

	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getActList; it stays null until set.
	 */
	private ArrayList<Act> actList;//活动列表
	private String totalNo;//总页数
	private String totalNum;//总数
	private String pageNo;//当前页码
	private String pageNum;//每页条数

	public ArrayList<Act> getActList() {
		return actList;
	}

	public void setActList(ArrayList<Act> actList) {
		this.actList = actList;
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
