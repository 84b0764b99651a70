/*
 * Returns the address of an uploaded file as a string; it extends the imported library BaseResp.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 上传图片返回信息
 */
public class FileUrlResp extends BaseResp {

	private String fileUrl;

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
