/*
 * Response for the index page bundling three independent lists, notices, plates and products, each
 * stored and returned by reference and null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.NoticeInfo;
import com.bratelio.bean.vo.PlateInfo;
import com.bratelio.bean.vo.Prod;

import java.util.ArrayList;

/**  
 * 消息公告和板块信息
 */

public class IndexResp extends BaseResp {

	private ArrayList<NoticeInfo> noticeList;
	private ArrayList<PlateInfo> plateList;
	/**
	 * Declared last although its accessors come first; field order has no effect on behavior here.
	 */
	private ArrayList<Prod> prdList;
	
	public ArrayList<Prod> getPrdList() {
		return prdList;
	}

	public void setPrdList(ArrayList<Prod> prdList) {
		this.prdList = prdList;
	}

	public ArrayList<PlateInfo> getPlateList() {
		return plateList;
	}

	public void setPlateList(ArrayList<PlateInfo> plateList) {
		this.plateList = plateList;
	}

	public ArrayList<NoticeInfo> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(ArrayList<NoticeInfo> noticeList) {
		this.noticeList = noticeList;
	}
}
