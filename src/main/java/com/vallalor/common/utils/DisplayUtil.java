/*
 * Converts dip to pixels, rounded to nearest: 10 dip at density 1.5 gives 15.
 */
package com.vallalor.common.utils;

import android.content.Context;

public class DisplayUtil {

	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
