/*
 * Response wrapping nearby merchants as PrefMer entries; the list is kept in the order given, with
 * no sorting applied here.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.PrefMer;

import java.util.ArrayList;

/**
 * 导航查询附近商户
 * 
 */
public class NearPrefMerchantResp extends BaseResp {
	
	private ArrayList<PrefMer> prefMerList;

	public ArrayList<PrefMer> getPrefMerList() {
		return prefMerList;
	}

	public void setPrefMerList(ArrayList<PrefMer> prefMerList) {
		this.prefMerList = prefMerList;
	}


}
