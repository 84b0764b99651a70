/*
 * Response for a credit card bill query, carrying an activity id and title, the BillJrn entries
 * and the Assist entries; both lists are stored and returned by the same reference.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Assist;
import com.bratelio.bean.vo.BillJrn;

import java.util.ArrayList;

/**
 * 查询信用卡账单信息
 * 
 */
public class CrdBilInfResp extends BaseResp {

	private String activeId;//活动id
	private String activeTitle;// 标题
	/**
	 * Holds the bill journal entries and is null rather than empty when never set, so readers must
	 * check before iterating.
	 */
	private ArrayList<BillJrn> bilJrnList;
	private ArrayList<Assist> assistList;//辅助卡信息列表
	public String getActiveTitle() {
		return activeTitle;
	}

	public void setActiveTitle(String activeTitle) {
		this.activeTitle = activeTitle;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public ArrayList<BillJrn> getBilJrnList() {
		return bilJrnList;
	}

	public void setBilJrnList(ArrayList<BillJrn> bilJrnList) {
		this.bilJrnList = bilJrnList;
	}

	public ArrayList<Assist> getAssistList() {
		return assistList;
	}

	public void setAssistList(ArrayList<Assist> assistList) {
		this.assistList = assistList;
	}

	

}
