/*
 * Carries a list of DailySpecial entries on top of BaseResp; the list reference is stored and
 * returned unchanged.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.DailySpecial;

import java.util.ArrayList;

/**
 * 获取每日的对象
 * 
 * @ClassName: GetDailySpecialListResp
 */
public class GetDailySpecialListResp extends BaseResp {

	private ArrayList<DailySpecial> specialList;// 福利列表

	public ArrayList<DailySpecial> getSpecialList() {
		return specialList;
	}

	public void setSpecialList(ArrayList<DailySpecial> specialList) {
		this.specialList = specialList;
	}

	/**
	 * ArrayList's own toString prints each DailySpecial with that entry's toString, or "null" when
	 * the list is unset.
	 */
	@Override
	public String toString() {
		return "GetDailySpecialListResp [specialList=" + specialList + "]";
	}

}
