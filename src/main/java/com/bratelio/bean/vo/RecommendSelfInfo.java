/*
 * Share content whose title, url and content start with built-in defaults, so a new instance is
 * usable without calling any setter. The setters replace these defaults.
 */
package com.bratelio.bean.vo;

/**
 * 
 * 自己的推荐分享信息
 * 
 */
public class RecommendSelfInfo {

	private String title = "信用卡特惠-手机上的信用卡优惠大全";
	private String url = "http://m.app.example";
	private String content = "精选本地生活优惠，专享加油金返现、五折美食、五折电影、五折欢唱、非常海淘、分期购车、积分兑换等信用卡特惠活动";

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
