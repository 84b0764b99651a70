/*
 * Request that cancels following an offer or other followed item, identified by its id.
 */
package com.bratelio.bean.req;

/**
 * 取消关注优惠(或其它关注对象)接口
 *
 */
public class DelFocusPreferReqData extends BaseReqData {
	private String specialId; // 优惠id
	
	/**
	 * The only constructor, so the offer id must be given at creation; it is stored as specialId.
	 */
	public DelFocusPreferReqData(String specialOfferId) {
		this.specialId = specialOfferId;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
}
