/*
 * Wraps a ProdInfo list in a BaseResp; the stored ArrayList is the caller's own reference, null
 * until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.ProdInfo;

import java.util.ArrayList;

public class PrdListResp extends BaseResp {
	private ArrayList<ProdInfo> prdList;

	public ArrayList<ProdInfo> getPrdList() {
		return prdList;
	}

	public void setPrdList(ArrayList<ProdInfo> prdList) {
		this.prdList = prdList;
	}
}
