/*
 * Merchant-details request carrying one merId string in addition to BaseReqData.
 */
package com.bratelio.bean.req;


public class QueryMerDetailsReqData  extends BaseReqData {


    private String merId;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }
}
