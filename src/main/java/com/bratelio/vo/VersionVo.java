/*
 * Holds two strings, androidVersion and androidDownload, exactly as set; nothing here parses or
 * compares versions.
 */
package com.bratelio.vo;

/**
 * 版本信息
 */
public class VersionVo {

	private String androidVersion;
	private String androidDownload;

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getAndroidDownload() {
		return androidDownload;
	}

	public void setAndroidDownload(String androidDownload) {
		this.androidDownload = androidDownload;
	}
}
