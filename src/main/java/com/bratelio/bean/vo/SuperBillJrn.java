/*
 * Turns bill data into nodes for an expandable list: one constructor makes a parent node from a
 * BillJrn with its child nodes, the other a child node from one Jrn spending record. Both node
 * kinds share this class, so a parent's pay fields and a child's bill fields stay null. Each node
 * gets a fresh random UUID and a type code, 1026 for parents and 1135 for children, which is how
 * the two kinds are told apart.
 */
package com.bratelio.bean.vo;

import com.marshalchen.ultimaterecyclerview.expanx.ExpandableItemData;

import java.util.List;
import java.util.UUID;

/**
 * 类名:账单流水数据源支持列表展开的数据对象
 */
public class SuperBillJrn extends ExpandableItemData {

    /**
     * billJrn is read without a null check, so null throws NullPointerException.
     */
    public SuperBillJrn(BillJrn billJrn, List<SuperBillJrn> children) {
        // Random, so building nodes again from the same data gives new IDs.
        setUuid(UUID.randomUUID().toString());// 各个节点生成唯一ID
        setType(1026);// 父节点
        setBilTyp(billJrn.getBilTyp());// 账单类型
        setBilDt(billJrn.getBilDt());// 账单日期
        setBegDt(billJrn.getBegDt());// 账单开始日期
        setEndDt(billJrn.getEndDt());// 账单结束日期
        setBilAmt(billJrn.getBilAmt());// 账单总额
        // Only parents receive the flag; child nodes leave lackFlg null.
        setLackFlg(billJrn.getLackFlg());// 按揭违约标志
        setChildren(children);// 子节点
    }

    public SuperBillJrn(Jrn jrn) {
        setUuid(UUID.randomUUID().toString());// 各个节点生成唯一ID
        setType(1135);// 子节点
        // A null jrn still yields a child node, with only uuid and type set.
        if (jrn != null) {
            setJrnNo(jrn.getJrnNo());// 流水号
            setPayAmt(jrn.getPayAmt());// 消费金额
            setPayAddr(jrn.getPayAddr());// 消费地点
            setPayDt(jrn.getPayDt());// 消费日期
            setPayTm(jrn.getPayTm());// 消费时间
            setPayMer(jrn.getPayMer());// 消费商户
        }
    }

    /**
     * Fields are filled only by the constructors above and the setters; nothing here recomputes
     * bilAmt from the children's payAmt values.
     */
    private String lackFlg;// 按揭违约标志
    private String jrnNo;// 流水号
    private String payAmt;// 消费金额
    private String payAddr;// 消费地点
    private String payDt;// 消费日期
    private String payTm;// 消费时间
    private String payMer;// 消费商户
    private String bilTyp;//账单类型
    private String bilDt;//账单日期
    private String begDt;//账单开始日期
    private String endDt;//账单结束日期
    private String bilAmt;//账单总额

    public String getLackFlg() {
        return lackFlg;
    }

    public void setLackFlg(String lackFlg) {
        this.lackFlg = lackFlg;
    }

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

    public String getBilTyp() {
        return bilTyp;
    }

    public void setBilTyp(String bilTyp) {
        this.bilTyp = bilTyp;
    }

    public String getBilDt() {
        return bilDt;
    }

    public void setBilDt(String bilDt) {
        this.bilDt = bilDt;
    }

    public String getBegDt() {
        return begDt;
    }

    public void setBegDt(String begDt) {
        this.begDt = begDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getBilAmt() {
        return bilAmt;
    }

    public void setBilAmt(String bilAmt) {
        this.bilAmt = bilAmt;
    }
}
