/*
 * Turns a response string into a list of CategoryCountVo: org.json reads the outer object, the
 * array under "categoryOne" is pulled out as text, and fastjson maps each element onto the bean.
 */
package com.bratelio.parser;

import com.alibaba.fastjson.JSON;
import com.bratelio.vo.CategoryCountVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryCountParser extends BaseParser<List<CategoryCountVo>> {

	@Override
	public List<CategoryCountVo> parseJSON(String jo) throws JSONException {
		JSONObject json = new JSONObject(jo);
		// 获取json返回里列表部分
		String categoryOne = json.getString("categoryOne");
		// 通过阿里巴巴fastJSON包中的工具类将json转化为List
		List<CategoryCountVo> categoryCountList = JSON.parseArray(categoryOne, CategoryCountVo.class);
		return categoryCountList;
	}

}
