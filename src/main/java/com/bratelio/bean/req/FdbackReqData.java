/*
 * Feedback request whose single added field is the suggestion text, stored and returned unchanged.
 */
package com.bratelio.bean.req;


/**
 * 提建议 data
 */

public class FdbackReqData  extends BaseReqData {
    /**
     * 建议內容
     */
    private String advInfo;

    public String getAdvInfo() {
        return advInfo;
    }

    public void setAdvInfo(String advInfo) {
        this.advInfo = advInfo;
    }
}
