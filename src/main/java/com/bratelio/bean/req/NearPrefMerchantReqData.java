package com.bratelio.bean.req;

/**
 * 附近优惠商户请求信息
 */
public class NearPrefMerchantReqData extends BaseReqData {
}
