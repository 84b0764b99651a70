/*
 * Carries a list of RecommendInfo entries on top of BaseResp; the list is stored and returned as
 * the same reference.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.RecommendInfo;

import java.util.ArrayList;

/**
 * 此类描述的是： 获取推荐返回信息
 *
 */
public class RecommendInfoResp extends BaseResp{
    private ArrayList<RecommendInfo> list;
    
	public ArrayList<RecommendInfo> getList() {
		return list;
	}

	public void setList(ArrayList<RecommendInfo> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RecommendInfoResp [list=" + list + "]";
	}

}
