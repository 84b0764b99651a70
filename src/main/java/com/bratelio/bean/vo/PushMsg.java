package com.bratelio.bean.vo;

/**
 * 推送消息: custom_content carries the screen (type 1 活动, 2 优惠, 3 银行优惠, 4 网页) and its id or
 * address.
 */
public class PushMsg {

	private String title;
	private String description;
	private CustomContent custom_content;

	public static class CustomContent {
		public int type;
		public String id;
	}

	/**
	 * A message without custom_content has no screen to open.
	 */
	public boolean isOk() {
		return custom_content != null;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public CustomContent getCustom_content() {
		return custom_content;
	}

	public void setCustom_content(CustomContent custom_content) {
		this.custom_content = custom_content;
	}
}
