/*
 * Wraps one Act and the total number of merchants in that activity, for a response built on
 * BaseResp.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.Act;

/**
 * 获取活动信息
 * 
 * @ClassName: GetActivityInfoResp
 */
public class GetActivityInfoResp extends BaseResp {

	private Act activity;// 活动
	/**
	 * A primitive int, so it reads 0 when the setter was never called.
	 */
	private int totalNum;// 活动商户总数

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public Act getActivity() {
		return activity;
	}

	public void setActivity(Act activity) {
		this.activity = activity;
	}

	/**
	 * Only activity is printed; totalNum is not part of the text.
	 */
	@Override
	public String toString() {
		return "GetActivityInfoResp [activity=" + activity + "]";
	}

}
