/*
 * Request that follows an offer or other item, carrying the same single id field as the
 * cancel-follow request.
 */
package com.bratelio.bean.req;

/**
 * 保存关注优惠(或其它关注对象)接口
 * 
 */
public class SaveFocusPreferReqData extends BaseReqData {
	private String specialId; // 优惠id

	/**
	 * The only constructor, so the offer id must be given at creation; it is stored as specialId.
	 */
	public SaveFocusPreferReqData(String specialOfferId) {
		this.specialId = specialOfferId;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
}
