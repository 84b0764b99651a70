/*
 * Request that searches brand merchants by keyword, either within a category or within the current
 * city. The three text getters return URL-encoded UTF-8 forms of the stored values, while the
 * setters take plain text.
 */
package com.bratelio.bean.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 当前城市-品牌特约商户 和 分类下-品牌特约商户 通过查询关键字 查询列表接口
 */
public class GetMercLstByNameByCatReqData extends BaseReqData {
	
	private String searchKey; // 查询关键字
	private String categoryName; // 分类名称<分类下>
	private String cityName; // 城市名<当前城市>(格式：广州市)
	
	/**
	 * A null key stays null, but any other key is encoded, even an empty one; for example "a b"
	 * becomes "a+b".
	 */
	public String getSearchKey() {
		String encoded;
		if (searchKey == null) {
			encoded = null;
		} else {
			try {
				encoded = URLEncoder.encode(searchKey, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				encoded = "";
			}
		}
		return encoded;
	}
	public String getCategoryName() {
		String encoded;
		// 全部 (all) is treated like no category and gives null.
		if (categoryName != null && !categoryName.equals("全部")) {
			try {
				encoded = URLEncoder.encode(categoryName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				encoded = "";
			}
		} else {
			encoded = null;
		}
		return encoded;
	}
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	/**
	 * Unlike the other two getters, an encoding failure here leaves null rather than an empty
	 * string.
	 */
	public String getCityName() {
		String encoded = null;
		if (cityName != null) {
			try {
				encoded = URLEncoder.encode(cityName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return encoded;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
