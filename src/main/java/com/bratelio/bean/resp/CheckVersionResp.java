/*
 * Response to an app version check, carrying the upgrade type, description and download link, a
 * further flag, and a City2 list; BaseResp has no import here, so it resolves to a class of that
 * name in this same package rather than the one the sibling responses import.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.City2;

import java.util.ArrayList;

/**
 * APP检查版本
 *
 */
public class CheckVersionResp extends BaseResp {

	/**
	 * The code is a plain string, so a value outside the three listed codes is accepted unchanged.
	 */
	private String versionType;//版本类型 0：无需升级  1：差量升级  2：全量升级
	private String versionMsg;//版本描述
	private String versionUrl;//版本下载URL

	private String addrUpdFlg;
	
	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public String getVersionMsg() {
		return versionMsg;
	}

	public void setVersionMsg(String versionMsg) {
		this.versionMsg = versionMsg;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}


	public String getAddrUpdFlg() {
		return addrUpdFlg;
	}

	public void setAddrUpdFlg(String addrUpdFlg) {
		this.addrUpdFlg = addrUpdFlg;
	}

	

	/**
	 * Declared below the accessors but still an ordinary field; it is null until setCitys is
	 * called.
	 */
	private ArrayList<City2> citys;

	public ArrayList<City2> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<City2> citys) {
		this.citys = citys;
	}
}
