/*
 * Wraps a list of Act in a BaseResp; the ArrayList is held by reference and is null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Act;

import java.util.ArrayList;

public class WonderActResp extends BaseResp {
	private ArrayList<Act> actList;

	public ArrayList<Act> getActList() {
		return actList;
	}

	public void setActList(ArrayList<Act> actList) {
		this.actList = actList;
	}

}
