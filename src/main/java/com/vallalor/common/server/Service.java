package com.vallalor.common.server;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * Maps an interface key to its URL and parses its reply. The app's subclass registers itself when it
 * is constructed.
 */
public abstract class Service {

	private static Service instance;

	protected Service() {
		instance = this;
	}

	public static Service getInstance() {
		return instance;
	}

	public abstract String getAddressByKey(String key);

	public abstract BaseResp parser(String key, String respStr);
}
