/*
 * Carries one loan: product, purpose, amount, rate, term, customer, mortgage and debet types,
 * status level, application ID and repayment record. Every field is a string with a plain getter
 * and setter, and nothing is derived or validated, so an unset field reads back as null.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;

/**
 * 类名:我的贷款vo对象
 */
public class Loan implements Serializable {
    private String productNo;

    private String loanPurpose;

    /**
     * Amount, rate and term are held as text exactly as set; convert them before comparing or
     * computing, since string order puts "10" before "9".
     */
    private String loanAmt;

    private String loanRat;

    private String loanTerm;

    private String customerName;      //客户姓名

    /**
     * Type codes are free text here; no set of allowed values is enforced.
     */
    private String mortgageType;

    private String debetType;

    private String level;                  //客户状态

    /**
     * Stored and returned unchanged; the class never checks that it is present or unique.
     */
    private String applicationID;

    private String payback;      //截至本月的还款记录

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public void setLoanPurpose(String loanPurpose) {
        this.loanPurpose = loanPurpose;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getLoanRat() {
        return loanRat;
    }

    public void setLoanRat(String loanRat) {
        this.loanRat = loanRat;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMortgageType() {
        return mortgageType;
    }

    public void setMortgageType(String mortgageType) {
        this.mortgageType = mortgageType;
    }

    public String getDebetType() {
        return debetType;
    }

    public void setDebetType(String debetType) {
        this.debetType = debetType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getPayback() {
        return payback;
    }

    public void setPayback(String payback) {
        this.payback = payback;
    }
}
