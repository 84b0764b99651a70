/*
 * Parses a response into FuzzySearchVo beans: org.json takes the "datas" array out as text and
 * fastjson maps each element; a missing key makes getString throw JSONException.
 */
package com.bratelio.parser;

import com.alibaba.fastjson.JSON;
import com.bratelio.vo.FuzzySearchVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuzzySearchParser extends BaseParser<List<FuzzySearchVo>> {

	@Override
	public List<FuzzySearchVo> parseJSON(String jo) throws JSONException {
		JSONObject json = new JSONObject(jo);
		// 获取json返回里列表部分
		String datas = json.getString("datas");
		// 通过阿里巴巴fastJSON包中的工具类将json转化为List
		List<FuzzySearchVo> fuzzySearchList = JSON.parseArray(datas, FuzzySearchVo.class);
		return fuzzySearchList;
	}

}
