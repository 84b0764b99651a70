/*
 * Response initializing the preferential merchant page with three lists, banks, merchant types and
 * special types, typed as List so any List implementation may be set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.InitActBank;
import com.bratelio.bean.vo.MerType;
import com.bratelio.bean.vo.SpecType;

import java.util.List;

/**
 * 初始化优惠商户页面
 *
 */
public class InitPrefMerPageResp extends BaseResp {

	/**
	 * Setters keep the caller's list, so a caller that later clears it also empties what this
	 * response returns.
	 */
	private List<InitActBank> bankList;
	private List<MerType> merTypeList;
	private List<SpecType> specTypeList;
	public List<InitActBank> getBankList() {
		return bankList;
	}
	public void setBankList(List<InitActBank> bankList) {
		this.bankList = bankList;
	}
	public List<MerType> getMerTypeList() {
		return merTypeList;
	}
	public void setMerTypeList(List<MerType> merTypeList) {
		this.merTypeList = merTypeList;
	}
	public List<SpecType> getSpecTypeList() {
		return specTypeList;
	}
	public void setSpecTypeList(List<SpecType> specTypeList) {
		this.specTypeList = specTypeList;
	}
	
}
