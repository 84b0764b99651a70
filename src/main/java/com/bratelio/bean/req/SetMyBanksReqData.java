/*
 * Request that sets which banks the user holds cards with, as a list of bank codes.
 */
package com.bratelio.bean.req;

import java.util.ArrayList;

/**
 * 设置用户已有银行卡
 */
public class SetMyBanksReqData extends BaseReqData {
	
	private ArrayList<String> bankCode; //银行code
	
	public ArrayList<String> getBankCode() {
		return bankCode;
	}
	public void setBankCode(ArrayList<String> bankCode) {
		this.bankCode = bankCode;
	}
	
	/**
	 * Creates the list on first use, so codes can be added one by one without calling setBankCode.
	 * Duplicate codes are kept.
	 */
	public void addBankCode(String code){
		if(bankCode==null){
			bankCode = new ArrayList<String>();
		}
		bankCode.add(code);
	}

}
