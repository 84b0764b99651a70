package com.bratelio.bean.req;

/**
 * The app's name for the request envelope; its logic stands in com.vallalor.common.bean.req.BaseReq.
 */
public class BaseReq extends com.vallalor.common.bean.req.BaseReq {

	public BaseReq() {
	}

	public BaseReq(String key, BaseReqData reqData) {
		super(key, reqData);
	}
}
