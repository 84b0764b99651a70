/*
 * Holds a value, a name and a sort order as text; sortOrder compared as a String puts "10" before
 * "9", so parse it for numeric order.
 */
package com.bratelio.bean.vo;

public class Category {
	private String cateValue;
	private String cateName;
	private String sortOrder;

	public String getCateValue() {
		return cateValue;
	}

	public void setCateValue(String cateValue) {
		this.cateValue = cateValue;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

}
