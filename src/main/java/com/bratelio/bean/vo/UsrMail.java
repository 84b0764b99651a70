/*
 * Records a user's frequently used mailbox: the mail user, its type and the last import time, as
 * plain strings.
 */
package com.bratelio.bean.vo;

/**
 * 类名:用户常用邮箱对象
 */
public class UsrMail {
    private String mailUsr;
    /**
     * Time is text; nothing here parses or formats it.
     */
    private String lastImpTm;
    private String mailType;

    public String getMailUsr() {
        return mailUsr;
    }

    public void setMailUsr(String mailUsr) {
        this.mailUsr = mailUsr;
    }

    public String getLastImpTm() {
        return lastImpTm;
    }

    public void setLastImpTm(String lastImpTm) {
        this.lastImpTm = lastImpTm;
    }

    public String getMailType() {
        return mailType;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }
}
