/*
 * Request for the brand merchant topic list, filtered by city and query date.
 */
package com.bratelio.bean.req;

import java.net.URLEncoder;

/**
 * 品牌特约商户专题列表接口
 */
public class GetBankSpecialTopicLstReqData extends BaseReqData {
	
	private String city; // 城市
	private String qryDate; // 查询时间
	
	/**
	 * Returns the city URL-encoded as UTF-8. A null city or 全部 (all) gives null, so no city filter
	 * is sent, and an encoding failure gives an empty string.
	 */
	public String getCity() {
		String encoded;
		if (city != null && !city.equals("全部")) {
			try {
				encoded = URLEncoder.encode(city, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				encoded = "";
			}
		} else {
			encoded = null;
		}
		return encoded;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getQryDate() {
		return qryDate;
	}
	public void setQryDate(String qryDate) {
		this.qryDate = qryDate;
	}
}
