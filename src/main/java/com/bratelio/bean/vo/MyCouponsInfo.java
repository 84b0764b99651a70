/*
 * Holds one coupon for a user: coupon and award IDs, name, validity dates, product description,
 * state, image and app user ID. All nine fields are strings with plain getters and setters and no
 * logic, so an unset field reads back as null.
 */
package com.bratelio.bean.vo;

/**
 * Unlike Jrn and MerType it does not implement Serializable, so it cannot go where a Serializable
 * is required.
 */
public class MyCouponsInfo {
    private String coupId;
    private String awdId;
    private String coupNm;
    /**
     * Start and end dates are text; nothing here checks that the start comes before the end.
     */
    private String startDt;
    private String endDt;
    private String prdDesc;
    private String state;
    private String coupImg;
    private String appUserId;

    public String getCoupId() {
        return coupId;
    }

    public void setCoupId(String coupId) {
        this.coupId = coupId;
    }

    public String getAwdId() {
        return awdId;
    }

    public void setAwdId(String awdId) {
        this.awdId = awdId;
    }

    public String getCoupNm() {
        return coupNm;
    }

    public void setCoupNm(String coupNm) {
        this.coupNm = coupNm;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getPrdDesc() {
        return prdDesc;
    }

    public void setPrdDesc(String prdDesc) {
        this.prdDesc = prdDesc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCoupImg() {
        return coupImg;
    }

    public void setCoupImg(String coupImg) {
        this.coupImg = coupImg;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
