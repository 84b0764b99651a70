/*
 * Holds one city name with a getter and setter, and can be serialized.
 */
package com.bratelio.vo;

import java.io.Serializable;

/**
 * 城市列表项
 */
public class SimplyCityVo implements Serializable {

	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
