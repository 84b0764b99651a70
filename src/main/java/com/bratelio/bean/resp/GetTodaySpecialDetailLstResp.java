/*
 * Carries a list of BankPrefer offers on top of BaseResp; the same list reference is stored and
 * returned, null until set.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.BankPrefer;

import java.util.ArrayList;

/**
 * 银行特惠列表响应返回对象
 * 
 * 
 */
public class GetTodaySpecialDetailLstResp extends BaseResp {
  /** 银行优惠列表 */
  private ArrayList<BankPrefer> specialOffers;

  public ArrayList<BankPrefer> getSpecialOffers() {
    return specialOffers;
  }

  public void setSpecialOffers(ArrayList<BankPrefer> specialOffers) {
    this.specialOffers = specialOffers;
  }

}
