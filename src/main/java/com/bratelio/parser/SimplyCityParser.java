/*
 * Extracts the "citys" array from the response as text and has fastjson convert it into
 * SimplyCityVo beans; a response without that key throws JSONException.
 */
package com.bratelio.parser;

import com.alibaba.fastjson.JSON;
import com.bratelio.vo.SimplyCityVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplyCityParser extends BaseParser<List<SimplyCityVo>> {

	@Override
	public List<SimplyCityVo> parseJSON(String jo) throws JSONException {
		JSONObject json = new JSONObject(jo);
		// 获取json返回里列表部分
		String citys = json.getString("citys");
		// 通过阿里巴巴fastJSON包中的工具类将json转化为List
		List<SimplyCityVo> simplyCityList = JSON.parseArray(citys, SimplyCityVo.class);
		return simplyCityList;
	}

}
