/*
 * Response for the bill index, pairing a bill count and total amount with the Bill list and an
 * optional activity title and page link.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Bill;

import java.util.ArrayList;

public class BilIndexResp extends BaseResp {
	
	/**
	 * Count and amount are strings and are not derived from bilList, so nothing here guarantees
	 * they match the list's size or sum.
	 */
	private String bilSum;//账单总数
	private String bilTotalAmt;//账单消费总额
	private ArrayList<Bill> bilList;//账单信息
	private String activeTitle;// 标题
	private String activeUrl;//活动页面
	
	public String getBilSum() {
		return bilSum;
	}
	public void setBilSum(String bilSum) {
		this.bilSum = bilSum;
	}
	public String getBilTotalAmt() {
		return bilTotalAmt;
	}
	public void setBilTotalAmt(String bilTotalAmt) {
		this.bilTotalAmt = bilTotalAmt;
	}
	public ArrayList<Bill> getBilList() {
		return bilList;
	}
	public void setBilList(ArrayList<Bill> bilList) {
		this.bilList = bilList;
	}
	public String getActiveTitle() {
		return activeTitle;
	}
	public void setActiveTitle(String activeTitle) {
		this.activeTitle = activeTitle;
	}
	public String getActiveUrl() {
		return activeUrl;
	}
	public void setActiveUrl(String activeUrl) {
		this.activeUrl = activeUrl;
	}
	

}
