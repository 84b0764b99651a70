/*
 * Wraps a WinnList list in a BaseResp; the caller's ArrayList is kept by reference and is null
 * until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.WinnList;

import java.util.ArrayList;

public class WinningResp extends BaseResp {
	private ArrayList<WinnList> winnList;

	public ArrayList<WinnList> getWinnList() {
		return winnList;
	}

	public void setWinnList(ArrayList<WinnList> winnList) {
		this.winnList = winnList;
	}

}
