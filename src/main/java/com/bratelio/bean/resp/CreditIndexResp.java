/*
 * Response initializing the credit page with two independent lists, BankCred entries and Adv
 * entries, each stored and returned by the same reference and null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Adv;
import com.bratelio.bean.vo.BankCred;

import java.util.ArrayList;

/**
 * 我的信用页面初始化
 * 
 */
public class CreditIndexResp extends BaseResp {

	private ArrayList<BankCred> creditList;
	private ArrayList<Adv> advList;

	public ArrayList<Adv> getAdvList() {
		return advList;
	}

	public void setAdvList(ArrayList<Adv> advList) {
		this.advList = advList;
	}

	public ArrayList<BankCred> getCreditList() {
		return creditList;
	}

	public void setCreditList(ArrayList<BankCred> creditList) {
		this.creditList = creditList;
	}

}
