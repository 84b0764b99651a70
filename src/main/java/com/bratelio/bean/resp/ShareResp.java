/*
 * Carries the content of a share: title, body text, the link actUrl and the image contImg. It
 * extends the library BaseResp through its import, and each field is a string that stays null
 * until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 分享内容返回信息
 */
public class ShareResp extends BaseResp {

	private String title;
	private String content;
	private String actUrl;
	private String contImg;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public String getContImg() {
		return contImg;
	}

	public void setContImg(String contImg) {
		this.contImg = contImg;
	}
}
