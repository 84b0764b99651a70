package com.bratelio.activity;

import android.app.Activity;

import com.bratelio.bean.resp.BaseResp;
import com.bratelio.utils.ResponseCallback;

/**
 * A ResponseCallback bound to the activity that sent the request; a successful reply reaches
 * onSuccess.
 */
public abstract class BaseHandler implements ResponseCallback {

	protected final Activity activity;

	public BaseHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public abstract void onSuccess(BaseResp resp);
}
