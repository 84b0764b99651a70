/*
 * Takes the "specialOfferDatas" array from the response and has fastjson build SearchCouponVo
 * beans from it, so each distance is already turned into display text by setDistance during
 * parsing.
 */
package com.bratelio.parser;

import com.alibaba.fastjson.JSON;
import com.bratelio.vo.SearchCouponVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplyCouponParser extends BaseParser<List<SearchCouponVo>> {

	/**
	 * 将优惠购返回的json解析为SearchCouponVo列表
	 */
	@Override
	public List<SearchCouponVo> parseJSON(String jo) throws JSONException {
		JSONObject json = new JSONObject(jo);
		// 获取json返回里列表部分
		String specialOfferDatas = json.getString("specialOfferDatas");
		// 通过阿里巴巴fastJSON包中的工具类将json转化为List
		List<SearchCouponVo> simplyCouponList = JSON.parseArray(specialOfferDatas, SearchCouponVo.class);
		return simplyCouponList;
	}

}
