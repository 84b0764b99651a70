package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.City;

import java.util.ArrayList;

/**
 * 获取城市列表
 * 
 */
public class GetCityListResp extends BaseResp{
	/**
	 * These are separate lists; nothing here stops one city from appearing in both.
	 */
	private ArrayList<City> hotCityList;//热门城市列表
	private ArrayList<City> dicCityList;//字母城市列表

	public ArrayList<City> getHotCityList() {
		return hotCityList;
	}

	public void setHotCityList(ArrayList<City> hotCityList) {
		this.hotCityList = hotCityList;
	}

	public ArrayList<City> getDicCityList() {
		return dicCityList;
	}

	public void setDicCityList(ArrayList<City> dicCityList) {
		this.dicCityList = dicCityList;
	}
	
}
