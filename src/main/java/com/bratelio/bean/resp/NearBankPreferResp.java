/*
 * Carries a list of nearby BankPrefer offers on top of BaseResp; the list reference is shared with
 * the caller that set it.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.BankPrefer;

import java.util.ArrayList;

/**
 * NearBankPreferResp
 * 
 * 
 */
public class NearBankPreferResp extends BaseResp {
	private ArrayList<BankPrefer> specialOffers;

	public ArrayList<BankPrefer> getSpecialOffers() {
		return specialOffers;
	}

	public void setSpecialOffers(ArrayList<BankPrefer> specialOffers) {
		this.specialOffers = specialOffers;
	}

	/**
	 * Prints the offers through ArrayList's toString, so each BankPrefer formats itself.
	 */
	@Override
	public String toString() {
		return "NearBankPreferResp [specialOffers=" + specialOffers + "]";
	}

}
