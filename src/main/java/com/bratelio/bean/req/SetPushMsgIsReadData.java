/*
 * Request that marks a push message as read.
 */
package com.bratelio.bean.req;

/**
 * 
 * 设置推送消息是否已读接口
 * 
 */
public class SetPushMsgIsReadData extends BaseReqData {
	private String msgJrn; // 消息标识

	/**
	 * The only constructor, so the message identifier must be given when the request is created.
	 */
	public SetPushMsgIsReadData(String msgJrn) {
		this.msgJrn = msgJrn;
	}

	public String getMsgJrn() {
		return msgJrn;
	}

	public void setMsgJrn(String msgJrn) {
		this.msgJrn = msgJrn;
	}
}
