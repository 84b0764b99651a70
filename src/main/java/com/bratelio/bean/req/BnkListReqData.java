/*
 * Request data holding one business-type code that selects which bank list is requested.
 */
package com.bratelio.bean.req;


public class BnkListReqData extends BaseReqData {
    /**
     * 业务类型 1:提前 3:账单
     */
    private String busType;

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }
}
