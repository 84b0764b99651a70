/*
 * Request data adding only a bnkId string to the shared BaseReqData fields.
 */
package com.bratelio.bean.req;


public class CrdInfReqData extends BaseReqData {
    /**
     * 账单id
     */
    private String bnkId;

    public String getBnkId() {
        return bnkId;
    }

    public void setBnkId(String bnkId) {
        this.bnkId = bnkId;
    }
}
