package com.bratelio.bean.resp;

/**
 * The app's name for the reply base; its logic stands in com.vallalor.common.bean.resp.BaseResp.
 */
public class BaseResp extends com.vallalor.common.bean.resp.BaseResp {

	/** 结果 of the other generation's replies, e.g. GetAdvInfoResp's Y/N. */
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
