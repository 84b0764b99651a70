/*
 * Holds one news notice: display order, title and link, as strings with plain getters and setters.
 */
package com.bratelio.bean.vo;

public class NoticeInfo {
    /**
     * Order code is text, so sorting it as a string puts "10" before "9".
     */
    private String noticeOrder;// 新闻公告顺序码
    private String noticeTitile;// 新闻公告标题
    private String noticeUrl;// 新闻公告链接

    public String getNoticeTitile() {
        return noticeTitile;
    }

    public void setNoticeTitile(String noticeTitile) {
        this.noticeTitile = noticeTitile;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getNoticeOrder() {
        return noticeOrder;
    }

    public void setNoticeOrder(String noticeOrder) {
        this.noticeOrder = noticeOrder;
    }
}
