/*
 * Holds a reply describing a form post to reqUrl: the charset, version, channel and member ids,
 * and a signature with its type. The import makes it extend the library BaseResp, which shadows
 * the same-named class in this package, so the result field of the app's BaseResp is not part of
 * it. Every field is a string filled only through its setter, and nothing here checks it.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 托管账户返回信息: the fields that the form posts to reqUrl
 */
public class AccountResp extends BaseResp {

	private String reqUrl;
	private String inputCharset;
	private String version;
	private String channelId;
	private String memberId;
	private String signType;
	private String signMsg;

	public String getReqUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public String getInputCharset() {
		return inputCharset;
	}

	public void setInputCharset(String inputCharset) {
		this.inputCharset = inputCharset;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public void setSignMsg(String signMsg) {
		this.signMsg = signMsg;
	}
}
