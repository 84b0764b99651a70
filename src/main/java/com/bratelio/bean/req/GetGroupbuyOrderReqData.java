package com.bratelio.bean.req;

/**
 * 团购订单接口
 */
public class GetGroupbuyOrderReqData extends BaseReqData {
}
