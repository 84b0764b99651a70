package com.bratelio.bean.req;


/**
 * 获取我的消息
 */
public class MyMsgReqData extends BaseReqData {

}
