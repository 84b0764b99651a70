/*
 * Image-upload request that carries the picture as one string field, pictureBinStream, stored and
 * read unchanged.
 */
package com.bratelio.bean.req;


/**
 * 上传图片
 */
public class PersionalImgLoadingData extends BaseReqData {

	private String pictureBinStream;

	public String getPictureBinStream()
	{
		return pictureBinStream;
	}

	public void setPictureBinStream(String pictureBinStream)
	{
		this.pictureBinStream = pictureBinStream;
	}

}
