/*
 * Request data whose only added field is the bnkId string, with its getter and setter.
 */
package com.bratelio.bean.req;


public class DelCrdInfReqData  extends BaseReqData{
    /// <summary>
    /// 账单id
    /// </summary>
    private String bnkId;

    public String getBnkId() {
        return bnkId;
    }

    public void setBnkId(String bnkId) {
        this.bnkId = bnkId;
    }
}
