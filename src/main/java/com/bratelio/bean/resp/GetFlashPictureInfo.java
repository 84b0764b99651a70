/*
 * Holds a single FlashPicture for a splash-screen response built on BaseResp; the field is null
 * until it is set.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.FlashPicture;

/**
 * 闪屏接口
 * 
 * @ClassName: GetFlashPictureInfo
 */
public class GetFlashPictureInfo extends BaseResp {

	private FlashPicture flashPicture;

	public FlashPicture getFlashPicture() {
		return flashPicture;
	}

	public void setFlashPicture(FlashPicture flashPicture) {
		this.flashPicture = flashPicture;
	}

	/**
	 * The picture is printed with its own toString, or as null.
	 */
	@Override
	public String toString() {
		return "GetFlashPictureInfo [flashPicture=" + flashPicture + "]";
	}

}
