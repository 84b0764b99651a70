/*
 * Holds a value, a name and a sort order as text.
 */
package com.bratelio.bean.vo;

public class ActType {
	private String actValue;
	private String actName;
	private String sortOrder;

	public String getActValue() {
		return actValue;
	}

	public void setActValue(String actValue) {
		this.actValue = actValue;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * toString returns actName alone, so anything that prints this object shows just the name, or
	 * null if it was never set.
	 */
	@Override
	public String toString() {
		return actName;
	}
}
