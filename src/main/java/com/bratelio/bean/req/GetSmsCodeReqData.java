/*
 * SMS-code request pairing the receiving mobile number with a business-type code, both strings
 * added to BaseReqData.
 */
package com.bratelio.bean.req;


public class GetSmsCodeReqData extends BaseReqData {

    /**
     * 接收验证码的手机号
     */
    private String mblNo;
    /**
     * 业务类型： 0-快摇付用户 1-账单住手用户 2-快摇付商家 3-商户注册 4-提还 此处登录传0 405-用户已经存在 *
     */
    private String busTyp;


    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }

    public String getBusTyp() {
        return busTyp;
    }

    /**
     * The code is not checked, and any string is stored as given.
     */
    public void setBusTyp(String busTyp) {
        this.busTyp = busTyp;
    }
}
