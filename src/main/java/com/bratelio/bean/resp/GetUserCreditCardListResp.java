/*
 * Returns the card-application history as an ArrayList whose elements are RecordList objects; the
 * field is null until setRecordList runs.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.RecordList;
import java.util.ArrayList;

/**
 * 办卡记录返回信息
 */
public class GetUserCreditCardListResp extends BaseResp {

	private ArrayList<RecordList> recordList;

	public ArrayList<RecordList> getRecordList() {
		return recordList;
	}

	public void setRecordList(ArrayList<RecordList> recordList) {
		this.recordList = recordList;
	}
}
