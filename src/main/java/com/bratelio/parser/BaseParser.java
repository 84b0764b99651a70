package com.bratelio.parser;

import org.json.JSONException;

/**
 * Base for response parsers; each subclass turns one server reply string into a typed result.
 */
public abstract class BaseParser<T> {
	/**
	 * 获取服务器返回具体内容逻辑
	 * 
	 * @param jo
	 *            json字符串
	 * @return
	 * @throws JSONException
	 */
	public abstract T parseJSON(String jo) throws JSONException;
	
	/**
	 * json对象一些错误信息处理方法
	 * 
	 * @param jo
	 * @return
	 * @throws JSONException
	 */
	public String checkResponse(String jo) throws JSONException {
	    // Default passes the reply through unchanged; subclasses may override it to inspect error
	    // fields.
	    return jo;
	}
}
