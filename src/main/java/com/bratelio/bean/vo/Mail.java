/*
 * Pairs an e-mail address with its ID.
 */
package com.bratelio.bean.vo;

/**
 * 类名: E-mail对象
 */
public class Mail {
    private String mailAddr;// 邮箱地址
    private String mailId;// 邮箱ID

    /**
     * Returns the bare address, or null if unset, so any view that renders items through toString
     * shows only the address.
     */
    @Override
    public String toString() {
        return mailAddr;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }
}
