/*
 * Holds a recommended item's name, logo id, url and introduction as strings, set and read through
 * getter/setter pairs. toString prints all four, showing "null" for any that were never set.
 */
package com.bratelio.bean.vo;

/**
 * 
 * 推荐信息实体类
 * 
 */
public class RecommendInfo {

	private String name;
	private String logoUuid;
	private String url;
	private String introduction;

	public String getName() {
		return name;
	}

	public String getLogoUuid() {
		return logoUuid;
	}

	public String getUrl() {
		return url;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogoUuid(String logoUuid) {
		this.logoUuid = logoUuid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	@Override
	public String toString() {
		return "RecommendInfo [name=" + name + ", logoUuid=" + logoUuid
				+ ", url=" + url + ", introduction=" + introduction + "]";
	}

}
