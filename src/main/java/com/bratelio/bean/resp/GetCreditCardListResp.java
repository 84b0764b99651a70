/*
 * Lists banks offering cards as an ArrayList of Banks; it extends this package's BaseResp, so
 * result rides along.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.Banks;
import java.util.ArrayList;

/**
 * 可申请信用卡列表返回信息
 */
public class GetCreditCardListResp extends BaseResp {

	private ArrayList<Banks> banks;

	public ArrayList<Banks> getBanks() {
		return banks;
	}

	public void setBanks(ArrayList<Banks> banks) {
		this.banks = banks;
	}
}
