package com.vallalor.common.bean.req;

import com.bratelio.bean.req.BaseReqData;

/**
 * 请求封装: the key names the interface (Service maps it to a URL and a reply class), the data is
 * posted as its body.
 */
public class BaseReq {

	private String key;
	private BaseReqData reqData;
	/** Deliver a cached reply first, before the network one. */
	private boolean getCahe;
	/** Save a successful reply for later cache-first requests. */
	private boolean enableCache;
	/** Milliseconds to wait before the request is sent. */
	private long waitTime;
	/** Read timeout in milliseconds; 0 keeps NetworkUtils' default. */
	private int readTimeout;
	private String encoding = "UTF-8";

	public BaseReq() {
	}

	public BaseReq(String key) {
		this.key = key;
	}

	public BaseReq(String key, BaseReqData reqData) {
		this.key = key;
		this.reqData = reqData;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public BaseReqData getReqData() {
		return reqData;
	}

	public void setReqData(BaseReqData reqData) {
		this.reqData = reqData;
	}

	public boolean isGetCahe() {
		return getCahe;
	}

	public void setGetCahe(boolean getCahe) {
		this.getCahe = getCahe;
	}

	public boolean isEnableCache() {
		return enableCache;
	}

	public void setEnableCache(boolean enableCache) {
		this.enableCache = enableCache;
	}

	public long getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(long waitTime) {
		this.waitTime = waitTime;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public String getEncoding() {
		return encoding;
	}
}
