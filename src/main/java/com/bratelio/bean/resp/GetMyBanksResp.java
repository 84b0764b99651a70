/*
 * Returns the user's banks as an ArrayList of Bank, a different element type from the Banks that
 * GetCreditCardListResp uses.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.Bank;
import java.util.ArrayList;

/**
 * 我的银行返回信息
 */
public class GetMyBanksResp extends BaseResp {

	private ArrayList<Bank> banks;

	public ArrayList<Bank> getBanks() {
		return banks;
	}

	public void setBanks(ArrayList<Bank> banks) {
		this.banks = banks;
	}
}
