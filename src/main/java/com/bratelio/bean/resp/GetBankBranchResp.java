/*
 * Carries a list of BranchRecords on top of BaseResp; the setter keeps the caller's list and the
 * getter returns that same list, so changes made on either side are shared.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.BranchRecords;

import java.util.ArrayList;

/**
 * 查询支行信息对象
 * 
 */
public class GetBankBranchResp extends BaseResp {
  /** 查询支行信息列表 */
  private ArrayList<BranchRecords> branchRecords;

  public ArrayList<BranchRecords> getBranchRecords() {
    return branchRecords;
  }

  public void setBranchRecords(ArrayList<BranchRecords> branchRecords) {
    this.branchRecords = branchRecords;
  }

}
