/*
 * Response wrapping a list of CrdSchd entries, returned by the same reference that was set and
 * null if never set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.CrdSchd;

import java.util.ArrayList;

/**
 * 查询信用卡还款计划
 *
 */
public class CreditSchdResp extends BaseResp {

	private ArrayList<CrdSchd> crdSchdList;

	public ArrayList<CrdSchd> getCrdSchdList() {
		return crdSchdList;
	}

	public void setCrdSchdList(ArrayList<CrdSchd> crdSchdList) {
		this.crdSchdList = crdSchdList;
	}
	

}
