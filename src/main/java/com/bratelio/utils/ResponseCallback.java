package com.bratelio.utils;

import com.bratelio.bean.resp.BaseResp;

/**
 * Receives the reply of a RequestManager request on the UI thread. onAnimStop comes first, then
 * onResponse; when onResponse returns false the reply goes on to onSuccess or onFailed (or, when
 * the server could not be reached, onNetException); onFinish comes last.
 */
public interface ResponseCallback {

	default boolean onResponse(BaseResp resp) {
		return false;
	}

	default void onSuccess(BaseResp resp) {
	}

	default void onFailed(BaseResp resp) {
	}

	default void onNetException(String errorMsg) {
	}

	default void onFinish() {
	}

	default void onAnimStop() {
	}
}
