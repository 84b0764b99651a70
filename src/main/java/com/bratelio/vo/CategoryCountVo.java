/*
 * Bean for one element built by CategoryCountParser: fastjson creates it through the no-arg
 * constructor and fills the count and name through the setters.
 */
package com.bratelio.vo;

import java.io.Serializable;

public class CategoryCountVo implements Serializable {
	private static final long serialVersionUID = 4097504185747468595L;
	int categoryOneCount;
	String categoryOneName;

	public CategoryCountVo() {
		super();
	}

	public int getCategoryOneCount() {
		return categoryOneCount;
	}

	public void setCategoryOneCount(int categoryOneCount) {
		this.categoryOneCount = categoryOneCount;
	}

	public String getCategoryOneName() {
		return categoryOneName;
	}

	public void setCategoryOneName(String categoryOneName) {
		this.categoryOneName = categoryOneName;
	}

}
