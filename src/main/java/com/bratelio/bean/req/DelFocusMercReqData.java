/*
 * Names the one merchant to unfollow; the id comes through the constructor and setMerId can
 * replace it.
 */
package com.bratelio.bean.req;

/**
 * 取消关注商户接口
 */
public class DelFocusMercReqData extends BaseReqData {

	private String merId;

	public DelFocusMercReqData(String merId) {
		this.merId = merId;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}
}
