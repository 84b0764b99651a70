/*
 * One entry in the user's message list: id, title, body, type, extra data and creation date, plus
 * a read flag.
 */
package com.bratelio.bean.vo;

/**
 * 我的消息
 */
public class PushJrnList {

	private String msgId;
	private String msgTitle;
	private String msgInfo;
	private String msgType;
	private String msgExt;
	private String creDt;
	/**
	 * read is a primitive boolean, so each new instance starts with it false until setRead is
	 * called. Unlike the String fields, it can never be null.
	 */
	private boolean read;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgExt() {
		return msgExt;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

	public String getCreDt() {
		return creDt;
	}

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
