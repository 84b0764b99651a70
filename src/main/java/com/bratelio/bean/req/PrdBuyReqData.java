/*
 * Purchase request pairing a product ID with the payment amount, both kept as strings alongside
 * the BaseReqData fields.
 */
package com.bratelio.bean.req;


public class PrdBuyReqData extends BaseReqData {

    private String prdId;
    /**
     * 支付金额
     */
    private String payAmt;

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }
}
