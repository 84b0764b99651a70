/*
 * Ties a user id to a push channel id; both are required by the one constructor and stored as
 * given, and either setter can replace them later.
 */
package com.bratelio.bean.req;

/**
 * 上传推送用户信息接口
 */
public class SetPushMsgUserInfoReqData extends BaseReqData {

	private String userId;
	private String channelId;

	/**
	 * Both parameters are Strings, so passing channelId first would still compile; the order must
	 * be userId, then channelId.
	 */
	public SetPushMsgUserInfoReqData(String userId, String channelId) {
		this.userId = userId;
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
