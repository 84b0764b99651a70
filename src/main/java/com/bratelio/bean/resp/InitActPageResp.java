/*
 * Returns the two option lists of the activity page, banks as InitActBank and types as ActType. It
 * extends the imported library BaseResp, not this package's class of the same name, and each list
 * is null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.ActType;
import com.bratelio.bean.vo.InitActBank;
import java.util.List;

/**
 * 初始化活动页面
 */
public class InitActPageResp extends BaseResp {

	private List<InitActBank> bankList;
	private List<ActType> actTypeList;

	public List<InitActBank> getBankList() {
		return bankList;
	}

	public void setBankList(List<InitActBank> bankList) {
		this.bankList = bankList;
	}

	public List<ActType> getActTypeList() {
		return actTypeList;
	}

	public void setActTypeList(List<ActType> actTypeList) {
		this.actTypeList = actTypeList;
	}
}
