/*
 * Bundles one request: mode, requestUrl as an int, parameter map, the BaseParser whose parseJSON
 * turns the response into its result, and a Context.
 */
package com.bratelio.vo;

import android.content.Context;

import com.bratelio.parser.BaseParser;

import java.util.HashMap;

public class RequestVo {

	/**
	 * 请求模式，默认为0
	 */
	public int method = 0;
	/**
	 * 请求路径
	 */
	public int requestUrl;
	/**
	 * 请求参数
	 */
	public HashMap<String, String> requestDataMap;
	/**
	 * 返回解析类
	 */
	public BaseParser<?> jsonParser;
	/**
	 * 提示中使用该类
	 */
	public Context context;
}
