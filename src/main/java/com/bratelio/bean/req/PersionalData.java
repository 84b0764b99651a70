/*
 * Personal-center request holding a head image string and usrAbbr, both package-private fields
 * with public accessors.
 */
package com.bratelio.bean.req;


/**
 * 个人中心
 */
public class PersionalData extends BaseReqData {
    /**
     * Package-private, so classes in com.bratelio.bean.req can read it without the getter.
     */
    String headImg;

    String usrAbbr;

    public String getUsrAbbr() {
        return usrAbbr;
    }

    public void setUsrAbbr(String usrAbbr) {
        this.usrAbbr = usrAbbr;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
