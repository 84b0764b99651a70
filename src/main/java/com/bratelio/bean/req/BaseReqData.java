/*
 * Common request fields for every business call: platform tag, app and OS version, terminal id,
 * source and user id, plus paging numbers. Subclasses add their own query fields and inherit
 * these, so each request carries the device values read from AppGlobals when it is constructed.
 */
package com.bratelio.bean.req;

import com.bratelio.utils.AppGlobals;

/**
 * 业务请求BaseBean
 */
public class BaseReqData {
	
	private String plat = "1"; //平台标识
	/**
	 * Field initializers read AppGlobals once, when the object is built, so a later change to
	 * AppGlobals reaches an existing request only through a setter.
	 */
	private String appVersion = AppGlobals.APP_VERSION; //appVersion
	private String osVersion = AppGlobals.OS_VERSION; //平台软件版本号
	private String termindId = AppGlobals.TERMINAL_ID; //系统唯一标识符
	private String source = AppGlobals.SOURCE; // 同一个移动终端不同的app区分
	private String appUserId = AppGlobals.appUserId;
	/**
	 * Both paging ints stay 0 until set.
	 */
	private int pageNo;  //当前查询页
	private int pageNum; //查询页记录数
	
	public String getPlat() {
		return plat;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getTermindId() {
		return termindId;
	}

	public String getSource() {
		return source;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setTermindId(String termindId) {
		this.termindId = termindId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns the int boxed as an Integer, typed as Object, not as a primitive.
	 */
	public Object getPageNo() {
		return pageNo;
	}

	public Object getPageNum() {
		return pageNum;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}
}
