/*
 * Returns followed offers as an ArrayList of SpecialOffer; GetPreferResp holds the same type
 * singly, and result comes from this package's BaseResp.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.SpecialOffer;
import java.util.ArrayList;

/**
 * 关注优惠列表返回信息
 */
public class GetFocusPreferResp extends BaseResp {

	private ArrayList<SpecialOffer> specialOffers;

	public ArrayList<SpecialOffer> getSpecialOffers() {
		return specialOffers;
	}

	public void setSpecialOffers(ArrayList<SpecialOffer> specialOffers) {
		this.specialOffers = specialOffers;
	}
}
