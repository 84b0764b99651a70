package com.bratelio.bean.req;

/**
 * 关注优惠列表接口
 */
public class FocusPreferListReqData extends BaseReqData {
}
