/*
 * Response bean carrying a list of PrizeImgUrl under advList; the list reference is stored and
 * returned unchanged, null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.PrizeImgUrl;

import java.util.ArrayList;

public class PrizeImg extends BaseResp {
	private ArrayList<PrizeImgUrl> advList;

	public ArrayList<PrizeImgUrl> getAdvList() {
		return advList;
	}

	public void setAdvList(ArrayList<PrizeImgUrl> advList) {
		this.advList = advList;
	}
}
