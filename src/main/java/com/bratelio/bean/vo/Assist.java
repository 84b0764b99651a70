/*
 * Serializable holder for five text fields, each set and read with a plain getter and setter.
 * Every field is a String, so default Java serialization covers the whole object; a new field of a
 * non-serializable type would break that.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;

public class Assist implements Serializable {
	private String assistName;
	private String assistValue;
	private String assistType;
	private String assistDesc;
	private String assistTel;

	public String getAssistName() {
		return assistName;
	}

	public void setAssistName(String assistName) {
		this.assistName = assistName;
	}

	public String getAssistValue() {
		return assistValue;
	}

	public void setAssistValue(String assistValue) {
		this.assistValue = assistValue;
	}

	public String getAssistType() {
		return assistType;
	}

	public void setAssistType(String assistType) {
		this.assistType = assistType;
	}

	public String getAssistDesc() {
		return assistDesc;
	}

	public void setAssistDesc(String assistDesc) {
		this.assistDesc = assistDesc;
	}

	public String getAssistTel() {
		return assistTel;
	}

	public void setAssistTel(String assistTel) {
		this.assistTel = assistTel;
	}
}
