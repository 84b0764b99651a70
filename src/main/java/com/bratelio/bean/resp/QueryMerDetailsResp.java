/*
 * Wraps one PrefMer in a BaseResp, the same type the merchant list responses use; merInfo stays
 * null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.PrefMer;

/**
 * 获取商户详情返回信息
 */
public class QueryMerDetailsResp extends BaseResp {
	private PrefMer merInfo;

	public PrefMer getMerInfo() {
		return merInfo;
	}

	public void setMerInfo(PrefMer merInfo) {
		this.merInfo = merInfo;
	}
}
