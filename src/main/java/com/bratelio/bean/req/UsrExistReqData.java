/*
 * User-existence request that carries only the mobile number to check.
 */
package com.bratelio.bean.req;


/**
 * 用户是否存在
 */
public class UsrExistReqData extends BaseReqData
{

	private String mblNo;

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }
}
