package com.bratelio.bean.vo;

/**
 * 活动日期筛选项: the name shows, the value is sent as specialDay
 */
public class ActSpecialDay {

	private String name;
	private String value;

	public ActSpecialDay(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The spinner shows this text.
	 */
	@Override
	public String toString() {
		return name;
	}
}
