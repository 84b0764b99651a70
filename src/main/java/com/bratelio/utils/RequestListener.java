package com.bratelio.utils;

import com.bratelio.bean.resp.BaseResp;

/**
 * A ResponseCallback that takes every reply in onRequest.
 */
public interface RequestListener extends ResponseCallback {

	boolean onRequest(BaseResp resp);

	@Override
	default boolean onResponse(BaseResp resp) {
		return onRequest(resp);
	}
}
