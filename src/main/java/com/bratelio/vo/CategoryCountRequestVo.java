/*
 * Holds a list of strings; the setter keeps the caller's list object itself, not a copy.
 */
package com.bratelio.vo;

import java.util.ArrayList;

public class CategoryCountRequestVo {

	ArrayList<String> CategoryCountRequest;

	public ArrayList<String> getCategoryCountRequest() {
		return CategoryCountRequest;
	}

	public void setCategoryCountRequest(ArrayList<String> categoryCountRequest) {
		CategoryCountRequest = categoryCountRequest;
	}
	
	

}
