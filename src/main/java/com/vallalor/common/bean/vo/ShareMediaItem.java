package com.vallalor.common.bean.vo;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vallalor.common.bean.em.ShareChannels;

import java.io.Serializable;

/**
 * 分享内容: what is shared, and the channel it goes to. It travels as an Intent extra.
 */
public class ShareMediaItem implements Serializable {

	/** The share type that share.do reports back. */
	private String type;
	private String title;
	private String content;
	private String url;
	private String picUrl;
	/** A drawable resource shown when there is no picUrl; 0 for none. */
	private int picSrc;
	private ShareChannels channel;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getPicSrc() {
		return picSrc;
	}

	public void setPicSrc(int picSrc) {
		this.picSrc = picSrc;
	}

	/** The share platform of the channel; null before one is chosen. */
	public SHARE_MEDIA getChannel() {
		return channel == null ? null : SHARE_MEDIA.valueOf(channel.name());
	}

	public void setChannel(ShareChannels channel) {
		this.channel = channel;
	}
}
