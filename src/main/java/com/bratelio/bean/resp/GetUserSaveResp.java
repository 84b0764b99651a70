/*
 * Carries three monthly savings counters on top of BaseResp: merchant offers used, institution
 * activities joined, and activity savings.
 */
package com.bratelio.bean.resp;

/**
 * 获取用户本月省钱情况
 * 
 * @ClassName: GetUserSaveResp
 */
public class GetUserSaveResp extends BaseResp {

	/**
	 * All three are ints, so each reads 0 until its setter runs, and they are never summed here.
	 */
	private int appSaveMer;// 享受商户优惠
	private int appSaveOrg;// 参与机构活动
	private int appSaveSpe;// 活动省钱


	public int getAppSaveMer() {
		return appSaveMer;
	}

	public int getAppSaveOrg() {
		return appSaveOrg;
	}

	public int getAppSaveSpe() {
		return appSaveSpe;
	}

	public void setAppSaveMer(int appSaveMer) {
		this.appSaveMer = appSaveMer;
	}

	public void setAppSaveOrg(int appSaveOrg) {
		this.appSaveOrg = appSaveOrg;
	}

	public void setAppSaveSpe(int appSaveSpe) {
		this.appSaveSpe = appSaveSpe;
	}

}
