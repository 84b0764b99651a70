package com.bratelio.bean.req;

import com.vallalor.common.bean.req.BaseReqData;

/**
 * 获取我的消息
 */
public class MyMsgReqData extends BaseReqData {

}
