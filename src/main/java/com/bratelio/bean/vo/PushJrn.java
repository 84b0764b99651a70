/*
 * Holds one pushed message for an app user, with its read state kept as a string flag. isRead()
 * reads that flag and read() marks the message read, while getIsRead and setIsRead expose the raw
 * value. The other fields are plain getter/setter pairs, and toString prints every field.
 */
package com.bratelio.bean.vo;

/**
 * 
 * 消息推送
 * 
 */
public class PushJrn {

	private String id;
	private String appUserId;
	private String pushMsgInfoId;
	/**
	 * An int, so it is 0 when never set, while the String fields stay null.
	 */
	private int pushType;
	private String isRead; // 1-已读

	private String title;
	private String description;
	private String dateCreated;

	public String getId() {
		return id;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public String getPushMsgInfoId() {
		return pushMsgInfoId;
	}

	public int getPushType() {
		return pushType;
	}

	public String getIsRead() {
		return isRead;
	}

	/**
	 * True only for exactly "1". Null or any other value counts as unread.
	 */
	public boolean isRead() {
		return isRead != null && isRead.equals("1") ? true : false;
	}

	/**
	 * Sets the flag to "1", so isRead() returns true afterwards. A later setIsRead call can still
	 * overwrite it.
	 */
	public void read() {
		this.isRead = "1";
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setPushMsgInfoId(String pushMsgInfoId) {
		this.pushMsgInfoId = pushMsgInfoId;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	@Override
	public String toString() {
		return "PushJrn [id=" + id + ", appUserId=" + appUserId
				+ ", pushMsgInfoId=" + pushMsgInfoId + ", pushType=" + pushType
				+ ", isRead=" + isRead + ", title=" + title + ", description="
				+ description + ", dateCreated=" + dateCreated + "]";
	}

}
