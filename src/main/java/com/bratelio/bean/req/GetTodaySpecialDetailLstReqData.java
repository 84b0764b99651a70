/*
 * Request for today's special prices, filtered by city name, query date and brand id. Only the
 * city getter changes its value before returning it.
 */
package com.bratelio.bean.req;

import java.net.URLEncoder;

/**
 * 今日特价查询接口
 */
public class GetTodaySpecialDetailLstReqData extends BaseReqData {
	
	private String cityName; // 城市名称(格式：广州市)
	private String qryDate; // 查询时间
	private String organizationId; // 品牌id
	
	/**
	 * Encodes the city as UTF-8, so 广州市 becomes %E5%B9%BF%E5%B7%9E%E5%B8%82. A null city or 全部
	 * gives null, and an encoding failure gives an empty string.
	 */
	public String getCityName() {
		String encoded;
		if (cityName != null && !cityName.equals("全部")) {
			try {
				encoded = URLEncoder.encode(cityName, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				encoded = "";
			}
		} else {
			encoded = null;
		}
		return encoded;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getQryDate() {
		return qryDate;
	}
	public void setQryDate(String qryDate) {
		this.qryDate = qryDate;
	}
	public String getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
}
