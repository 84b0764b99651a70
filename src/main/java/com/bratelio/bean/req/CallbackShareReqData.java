package com.bratelio.bean.req;


/**
 * @desc 回报分享 data
 */

public class CallbackShareReqData  extends BaseReqData {
    /// <summary>
    /// 分享类型:1微信 2朋友圈
    /// </summary>
    private String shareType;

    /**
     * The share type is a string code, 1 or 2, as noted on the field.
     */
    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
