/*
 * Carries a list of SpecialDayTopicList entries on top of BaseResp. The list reference is stored
 * and handed back unchanged, and it stays null until the setter runs.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.SpecialDayTopicList;

import java.util.ArrayList;

/**
 * 银行特色专题列表响应对象
 * 
 */
public class GetBankSpecialTopicLstResp extends BaseResp {
  /** 银行专题列表 */
  private ArrayList<SpecialDayTopicList> specialDayTopicList;

  public ArrayList<SpecialDayTopicList> getSpecialDayTopicList() {
    return specialDayTopicList;
  }

  public void setSpecialDayTopicList(ArrayList<SpecialDayTopicList> specialDayTopicList) {
    this.specialDayTopicList = specialDayTopicList;
  }
}
