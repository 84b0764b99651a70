package com.bratelio.bean.resp;

/**
 * The app's name for the reply base; its logic stands in com.vallalor.common.bean.resp.BaseResp.
 */
public class BaseResp extends com.vallalor.common.bean.resp.BaseResp {
}
