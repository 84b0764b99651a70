/*
 * Returns the followed merchants as an ArrayList of Merchant, null until set; as a subclass of
 * this package's BaseResp it also has result.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.Merchant;
import java.util.ArrayList;

/**
 * 关注商户列表返回信息
 */
public class GetFocusMercResp extends BaseResp {

	private ArrayList<Merchant> merchants;

	public ArrayList<Merchant> getMerchants() {
		return merchants;
	}

	public void setMerchants(ArrayList<Merchant> merchants) {
		this.merchants = merchants;
	}
}
