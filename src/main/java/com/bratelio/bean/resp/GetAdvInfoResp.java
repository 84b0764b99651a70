/*
 * Holds a Y/N result flag and a list of AdvInfo banner entries for a response built on BaseResp.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.AdvInfo;

import java.util.ArrayList;

/**
 * 获取banner 广告头图列表
 *
 */
public class GetAdvInfoResp extends BaseResp {
	/** 结果：Y支持，N不支持 */
	private String result;
	/** 广告位列表 */
	private ArrayList<AdvInfo> advInfoList;

	/**
	 * Overrides the BaseResp accessors to use the result field declared here, so any code calling
	 * getResult or setResult on this object goes through this field.
	 */
	@Override
	public String getResult() {
		return result;
	}

	@Override
	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<AdvInfo> getAdvInfoList() {
		return advInfoList;
	}

	public void setAdvInfoList(ArrayList<AdvInfo> advInfoList) {
		this.advInfoList = advInfoList;
	}

	@Override
	public String toString() {
		return "GetAdvInfoResp [result=" + result + ", advInfoList=" + advInfoList + "]";
	}

}
