/*
 * Holds one prize-winner entry: a mblNo string and the award name, with plain getters and setters.
 */
package com.bratelio.bean.vo;

/**
 * 类名:中奖信息
 */
public class WinnList {
    private String mblNo;
    private String awdNm;

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }

    public String getAwdNm() {
        return awdNm;
    }

    public void setAwdNm(String awdNm) {
        this.awdNm = awdNm;
    }
}
