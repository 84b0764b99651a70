/*
 * Request that sends the chosen banks as one orgCodeList string rather than a list type, so the
 * caller must build that string.
 */
package com.bratelio.bean.req;


public class SetMyBankData  extends BaseReqData{

    /**
     * 银行代码列表 设置我的银行时的银行列表
     */
  private   String orgCodeList;

    public String getOrgCodeList() {
        return orgCodeList;
    }

    public void setOrgCodeList(String orgCodeList) {
        this.orgCodeList = orgCodeList;
    }
}
