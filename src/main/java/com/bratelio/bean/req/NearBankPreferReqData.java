/*
 * Request for nearby offers and brands around a point given as longitude and latitude strings,
 * with optional city, category, distance, topic type and sort type. The city and category getters
 * return URL-encoded UTF-8 text. The topic and sort setters store blank input as null, which
 * matches the field notes that empty values are not sent.
 */
package com.bratelio.bean.req;

import com.bratelio.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 
 * 附近特惠和品牌查询接口

 */
public class NearBankPreferReqData extends BaseReqData {
	private String longitude;// 经度
	private String latitude;// 纬度
	private String cityName;// 城市名
	private String categoryName;// 分类名称
	private String distan;// 距离
	private String specialType;// 专题类型，空值时不传
	private String sortType;// 排序类型，空值时不传

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Any non-null city is encoded, 全部 included, unlike the category. An encoding failure gives an
	 * empty string.
	 */
	public String getCityName() {
		String encoded;
		if (cityName == null) {
			encoded = null;
		} else {
			try {
				encoded = URLEncoder.encode(cityName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				encoded = "";
			}
		}
		return encoded;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCategoryName() {
		String encoded;
		// Both null and 全部 (all) give null here, so that choice sends no category filter.
		if (categoryName != null && !categoryName.equals("全部")) {
			try {
				encoded = URLEncoder.encode(categoryName, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				encoded = "";
			}
		} else {
			encoded = null;
		}
		return encoded;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getDistan() {
		return distan;
	}

	public String getSpecialType() {
		return specialType;
	}

	public String getSortType() {
		return sortType;
	}

	public void setDistan(String distan) {
		this.distan = distan;
	}

	/**
	 * Input that StringUtils.isBlank reports as blank is stored as null, so a blank type reads
	 * back as null rather than as empty text.
	 */
	public void setSpecialType(String specialType) {
		if (StringUtils.isBlank(specialType)) {
			this.specialType = null;
		} else {
			this.specialType = specialType;
		}
	}

	/**
	 * Uses the same blank-to-null rule as setSpecialType.
	 */
	public void setSortType(String sortType) {
		if (StringUtils.isBlank(sortType)) {
			this.sortType = null;
		} else {
			this.sortType = sortType;
		}
	}

}
