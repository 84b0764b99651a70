package com.bratelio.utils.push;

import android.content.Context;

/**
 * Whether this device is bound to the push service.
 */
public class PushSettings {

	private static final String PREFERENCES_NAME = "push_settings";
	private static final String KEY_BOUND = "bound";

	public static void setBound(Context context, boolean bound) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_BOUND, bound).apply();
	}
}
