package com.bratelio.utils;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;

/**
 * One request sent through RequestManager. Once cancelled, its callback is never called.
 */
public class RequestHandle {

	private volatile boolean cancelled;
	Future<?> future;
	volatile HttpURLConnection connection;

	public void cancel() {
		cancelled = true;
		if (future != null) {
			future.cancel(true);
		}
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
