package com.bratelio.bean.req;

/**
 * 未读推送数量接口
 */
public class PushNumReqData extends BaseReqData {
}
