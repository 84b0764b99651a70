/*
 * Serializable holder for one statement, with text fields and jrnList carrying its Jrn entries.
 * Default Java serialization writes jrnList and every element in it, so writing a BillJrn succeeds
 * only if each Jrn can be serialized.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class BillJrn implements Serializable {
	private String bilTyp;
	private String bilDt; // 账单日
	private String begDt; // 账单开始日
	private String endDt; // 账单结束日
	private String bilAmt; // 账单金额
	/**
	 * jrnList is kept by reference, not copied, and is null until set, so check for null before
	 * iterating.
	 */
	private ArrayList<Jrn> jrnList; // 账单流水
	private String lackFlg;
	public String getBilTyp() {
		return bilTyp;
	}
	public void setBilTyp(String bilTyp) {
		this.bilTyp = bilTyp;
	}

	public String getBilDt() {
		return bilDt;
	}

	public void setBilDt(String bilDt) {
		this.bilDt = bilDt;
	}

	public String getBegDt() {
		return begDt;
	}

	public void setBegDt(String begDt) {
		this.begDt = begDt;
	}

	public String getEndDt() {
		return endDt;
	}

	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	public String getBilAmt() {
		return bilAmt;
	}

	public void setBilAmt(String bilAmt) {
		this.bilAmt = bilAmt;
	}

	public ArrayList<Jrn> getJrnList() {
		return jrnList;
	}

	public void setJrnList(ArrayList<Jrn> jrnList) {
		this.jrnList = jrnList;
	}

	public String getLackFlg() {
		return lackFlg;
	}

	public void setLackFlg(String lackFlg) {
		this.lackFlg = lackFlg;
	}
}
