/*
 * Wraps one Act in a BaseResp; actInfo stays null until its setter runs.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Act;

public class QueryActDetailsResp extends BaseResp {
	private Act actInfo;

	public Act getActInfo() {
		return actInfo;
	}

	public void setActInfo(Act actInfo) {
		this.actInfo = actInfo;
	}
}
