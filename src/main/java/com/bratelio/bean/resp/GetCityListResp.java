/*
 * Response carrying two City2 lists, hot cities and an alphabetical list; BaseResp resolves from
 * this package since no import names it.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.City2;

import java.util.ArrayList;

/**
 * 获取城市列表
 * 
 */
public class GetCityListResp extends BaseResp{
	private ArrayList<City2> hotCityList;//热门城市列表
	private ArrayList<City2> dicCityList;//字母城市列表

	public ArrayList<City2> getHotCityList() {
		return hotCityList;
	}

	public void setHotCityList(ArrayList<City2> hotCityList) {
		this.hotCityList = hotCityList;
	}

	public ArrayList<City2> getDicCityList() {
		return dicCityList;
	}

	public void setDicCityList(ArrayList<City2> dicCityList) {
		this.dicCityList = dicCityList;
	}
	

	// The other generation's names for the same lists
	public ArrayList<City2> getHotCities() {
		return hotCityList;
	}

	/**
	 * Like getHotCities, returns the same list object as its counterpart and has no matching
	 * setter.
	 */
	public ArrayList<City2> getDicCities() {
		return dicCityList;
	}
}
