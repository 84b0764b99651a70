/*
 * Wraps an OrgListinof list in a BaseResp; the caller's ArrayList is kept by reference and stays
 * null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.OrgListinof;

import java.util.ArrayList;

public class myBankResp extends BaseResp {
	private ArrayList<OrgListinof> orgList;

	public ArrayList<OrgListinof> getOrgList() {
		return orgList;
	}

	public void setOrgList(ArrayList<OrgListinof> orgList) {
		this.orgList = orgList;
	}

}
