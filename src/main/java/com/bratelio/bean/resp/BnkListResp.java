/*
 * Response wrapping the list of bound cards as Bnk entries; the list reference is stored and
 * returned exactly as given.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Bnk;

import java.util.ArrayList;

/**
 * 绑定信用卡列表
 *
 */
public class BnkListResp extends BaseResp {

	private ArrayList<Bnk> crdList;

	public ArrayList<Bnk> getCrdList() {
		return crdList;
	}

	public void setCrdList(ArrayList<Bnk> crdList) {
		this.crdList = crdList;
	}
	

}
