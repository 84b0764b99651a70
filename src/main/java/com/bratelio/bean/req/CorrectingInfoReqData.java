/*
 * Error-report request data with a target object, an error-type code, free-text content and an
 * optional upstream merchant number. Both setMerSoId and setMercId write that merchant number, so
 * whichever is called last wins.
 */
package com.bratelio.bean.req;


/**
 * @desc 纠错 data
 */

public class CorrectingInfoReqData  extends BaseReqData{

    /**
     * 快摇付代理的上级商户号(没有可不传);
     */
    private String merSoId;

    /**
     * 纠错对象 1 商户 2 小二
     */
    private String corrObj;
    /**
     * 纠错类型 纠错类型：100 无法开启消费推送；101 无法开启联盟商家核销通知；102 无法开启交易异常提醒； 103 APP收不到通知；104 收不到消息 如果纠错类型为小二，不用找参数 200 内容无法加载；201 操作无响应 202 页面显示错误； 203 数据加载错误
     */
    private String corType;

    public String getMerSoId() {
        return merSoId;
    }

    public void setMerSoId(String merSoId) {
        this.merSoId = merSoId;
    }

    public String getCorrObj() {
        return corrObj;
    }

    public void setCorrObj(String corrObj) {
        this.corrObj = corrObj;
    }

    public String getCorType() {
        return corType;
    }

    public void setCorType(String corType) {
        this.corType = corType;
    }

    /**
     * 纠错内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Alias setter: there is no mercId field, and the value is stored in merSoId.
     */
    public void setMercId(String mercId) {
        this.merSoId = mercId;
    }
}
