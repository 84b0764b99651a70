package com.bratelio.bean.req;

/**
 * 关注商户列表接口
 */
public class FocusMercListReqData extends BaseReqData {
}
