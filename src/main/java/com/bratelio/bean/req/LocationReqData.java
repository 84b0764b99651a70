package com.bratelio.bean.req;

/**
 * 上传位置请求信息
 */
public class LocationReqData extends BaseReqData {
}
