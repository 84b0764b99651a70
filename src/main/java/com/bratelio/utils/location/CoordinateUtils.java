package com.bratelio.utils.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoordinateUtils {

	/** A fix time in milliseconds as yyyy-MM-dd HH:mm:ss. */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}
}
