/*
 * Holds one spending record of a personal bill: serial number, amount, place, date, time and
 * merchant, all as strings with plain getters and setters. SuperBillJrn's child-node constructor
 * copies all six fields into a list row.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;

/**
 * 类名:个人账单流水子项
 */
public class Jrn implements Serializable {
    private String jrnNo;// 流水号
    /**
     * Kept as text; nothing here parses or checks it, so callers convert it before doing
     * arithmetic.
     */
    private String payAmt;// 消费金额
    private String payAddr;// 消费地点
    private String payDt;// 消费日期
    private String payTm;// 消费时间
    private String payMer;// 消费商户

    public String getJrnNo() {
        return jrnNo;
    }

    public void setJrnNo(String jrnNo) {
        this.jrnNo = jrnNo;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getPayAddr() {
        return payAddr;
    }

    public void setPayAddr(String payAddr) {
        this.payAddr = payAddr;
    }

    public String getPayDt() {
        return payDt;
    }

    public void setPayDt(String payDt) {
        this.payDt = payDt;
    }

    public String getPayTm() {
        return payTm;
    }

    public void setPayTm(String payTm) {
        this.payTm = payTm;
    }

    public String getPayMer() {
        return payMer;
    }

    public void setPayMer(String payMer) {
        this.payMer = payMer;
    }
}
