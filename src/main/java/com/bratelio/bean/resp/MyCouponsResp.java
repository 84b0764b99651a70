/*
 * Response wrapping the user's coupons as MyCouponsInfo entries; the list is stored and returned
 * by the same reference and is null if never set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.MyCouponsInfo;

import java.util.ArrayList;

/**
 * 查询我的礼券
 *
 */
public class MyCouponsResp extends BaseResp {

	private ArrayList<MyCouponsInfo> coupList;

	public ArrayList<MyCouponsInfo> getCoupList() {
		return coupList;
	}

	public void setCoupList(ArrayList<MyCouponsInfo> coupList) {
		this.coupList = coupList;
	}

	
}
