package com.vallalor.common.utils;

import android.util.Log;

/**
 * Debug log, written only when CommonConfig is in debug mode.
 */
public class LogUtils {

	private static final String TAG = "common";

	public static void debug(String msg) {
		if (CommonConfig.isDebug()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void debug(Object context, String msg) {
		if (CommonConfig.isDebug()) {
			Log.d(context == null ? TAG : context.getClass().getSimpleName(), String.valueOf(msg));
		}
	}
}
