package com.vallalor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class Utils {

	/** Clicks closer together than this (ms) are taken as one. */
	private static final int FAST_CLICK_INTERVAL = 500;
	private static long lastClickTime = -1;

	public static boolean isFastClick() {
		return isFastClick(FAST_CLICK_INTERVAL);
	}

	/**
	 * True when the previous click counted less than interval ms ago (by a clock that has not
	 * been set back since); a click that counts is remembered.
	 */
	public static synchronized boolean isFastClick(int interval) {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < interval) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Server dates are digits, yyyyMMdd or yyyyMMddHHmmss (separators are skipped); null when the
	 * text holds no date.
	 */
	public static Date StringToDate(String date) {
		String digits = date == null ? "" : date.replaceAll("\\D", "");
		String pattern = digits.length() >= 14 ? "yyyyMMddHHmmss" : "yyyyMMdd";
		if (digits.length() < pattern.length()) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(digits.substring(0, pattern.length()));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A server date in the given format, e.g. ("20160315", "yyyy/MM/dd") gives "2016/03/15"; text
	 * that holds no date comes back as it is.
	 */
	public static String changeDate(String date, String format) {
		Date d = StringToDate(date);
		return d == null ? date : new SimpleDateFormat(format).format(d);
	}

	public static Double StringToNumber(String str) {
		return StringToNumber(str, 0);
	}

	public static Double StringToNumber(String str, double defaultValue) {
		try {
			return Double.valueOf(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/** Server flags are "1" (or "true") for yes. */
	public static boolean StringToBoolean(String str) {
		return "1".equals(str) || "true".equalsIgnoreCase(str);
	}

	public static byte[] readByteArrayFromStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * The form body of a bean: name=value&... from its getters, names in order, values
	 * URL-encoded, null values left out; null for no bean.
	 */
	public static String getReqStrFromGetMethods(Object bean) {
		if (bean == null) {
			return null;
		}
		Map<String, Object> values = new TreeMap<String, Object>();
		for (Method m : bean.getClass().getMethods()) {
			String name = m.getName();
			int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
			if (start == 0 || name.length() == start || m.getParameterTypes().length > 0 || "getClass".equals(name)) {
				continue;
			}
			try {
				Object value = m.invoke(bean);
				if (value != null) {
					values.put(Character.toLowerCase(name.charAt(start)) + name.substring(start + 1), value);
				}
			} catch (Exception e) {
				LogUtils.debug(e.getMessage());
			}
		}
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return form.toString();
	}

	/** MD5 of the app's signing certificate; "" when it can't be read. */
	public static String getSignInfo(Context context) {
		try {
			return Md5.MD5(context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
		} catch (Exception e) {
			return "";
		}
	}
}
