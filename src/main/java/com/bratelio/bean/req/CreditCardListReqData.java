package com.bratelio.bean.req;

/**
 * 可申请信用卡列表接口
 */
public class CreditCardListReqData extends BaseReqData {
}
