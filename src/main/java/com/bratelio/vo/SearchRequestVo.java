/*
 * Holds a search name and type; toString turns them into JSON with fastjson, which reads them
 * through the getters.
 */
package com.bratelio.vo;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * 搜索请求; toString gives the requestParameter sent to the server
 */
public class SearchRequestVo implements Serializable {

	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Fields left unset are null, and fastjson leaves null fields out of the JSON by default.
		return JSON.toJSONString(this);
	}
}
