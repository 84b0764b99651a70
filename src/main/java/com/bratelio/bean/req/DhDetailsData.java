/*
 * Details request holding one award ID string, added to the BaseReqData fields.
 */
package com.bratelio.bean.req;


/**
 * 详情 data
 */

public class DhDetailsData extends BaseReqData {
    /**
     * ID
     */
    private String awdId;

    public String getAwdId() {
        return awdId;
    }

    public void setAwdId(String awdId) {
        this.awdId = awdId;
    }
}
