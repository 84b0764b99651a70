/*
 * Reads the "banks" array out of the response object as text and lets fastjson build one
 * SimplyBankVo per element; if the key is absent, getString throws JSONException.
 */
package com.bratelio.parser;

import com.alibaba.fastjson.JSON;
import com.bratelio.vo.SimplyBankVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplyBankParser extends BaseParser<List<SimplyBankVo>> {

	@Override
	public List<SimplyBankVo> parseJSON(String jo) throws JSONException {
		JSONObject json = new JSONObject(jo);
		// 获取json返回里列表部分
		String banks = json.getString("banks");
		// 通过阿里巴巴fastJSON包中的工具类将json转化为List
		List<SimplyBankVo> simplyBankList = JSON.parseArray(banks, SimplyBankVo.class);
		return simplyBankList;
	}

}
