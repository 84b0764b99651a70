/*
 * Holds one hot search keyword as its display name only.
 */
package com.bratelio.bean.vo;

/**
 * 热门搜索关键字
 */
public class Keyword {

	private String keywordName;

	public String getKeywordName() {
		return keywordName;
	}

	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}
}
