/*
 * Login request carrying mblNo, verCode, joinMbl and smsJrnNo as strings, each with a plain getter
 * and setter, plus the shared BaseReqData fields.
 */
package com.bratelio.bean.req;


/**
 * 登陆接口
 */
public class LoginReqData extends BaseReqData {

    /**
     * mblNo and joinMbl are separate fields, and no setter copies one into the other.
     */
    private String mblNo;

    private String verCode;
    private String joinMbl;
    private String smsJrnNo;

    public String getMblNo()
    {
        return mblNo;
    }

    public void setMblNo(String mblNo)
    {
        this.mblNo = mblNo;
    }

    public String getVerCode()
    {
        return verCode;
    }

    public void setVerCode(String verCode)
    {
        this.verCode = verCode;
    }

    public String getJoinMbl()
    {
        return joinMbl;
    }

    public void setJoinMbl(String joinMbl)
    {
        this.joinMbl = joinMbl;
    }

    public String getSmsJrnNo()
    {
        return smsJrnNo;
    }

    public void setSmsJrnNo(String smsJrnNo)
    {
        this.smsJrnNo = smsJrnNo;
    }
}
