/*
 * An offer-type filter option that pairs a value identifying the option with a name for display.
 */
package com.bratelio.bean.vo;

/**
 * 优惠类型筛选项
 */
public class SpecType {

	private String specValue;
	private String specName;

	public String getSpecValue() {
		return specValue;
	}

	public void setSpecValue(String specValue) {
		this.specValue = specValue;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	/**
	 * The spinner shows this text.
	 */
	@Override
	public String toString() {
		// Returns specName unchanged, or null if it was never set.
		return specName;
	}
}
