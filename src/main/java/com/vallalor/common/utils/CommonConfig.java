package com.vallalor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.vallalor.common.R;
import com.vallalor.common.app.Application;

/**
 * App settings: the server address, the build's identity, and the production values that
 * DeveloperActicity compares them with.
 */
public class CommonConfig {

	/** Production values; plain placeholders, as no production key belongs in this source. */
	private static final String ONLINE_PACKAGE_NAME = "YOUR_PACKAGE_NAME";
	private static final String ONLINE_SIGN_MD5 = "YOUR_SIGN_MD5";
	private static final String ONLINE_JPUSH_KEY = "YOUR_JPUSH_KEY";
	private static final String ONLINE_UMENG_KEY = "YOUR_UMENG_KEY";

	private static Application application;
	private static boolean debug;

	public static void init(Application app) {
		application = app;
	}

	private static Context context() {
		return application != null ? application : Application.getInstance();
	}

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static boolean isDebug() {
		return debug;
	}

	/**
	 * The server: the system property bratelio.baseUrl, else the string resource base_url.
	 */
	public static String getBASE_URL() {
		String url = System.getProperty("bratelio.baseUrl");
		return TextUtils.isEmpty(url) ? context().getString(R.string.base_url) : url;
	}

	/** Whether the url is on the server's host. */
	public static boolean isSameHost(String url) {
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(getBASE_URL()).getHost());
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getVERSION() {
		try {
			return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVersionCode() {
		try {
			return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** A meta-data value of the manifest's application; "" when it has none. */
	private static String getMetaData(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? "" : String.valueOf(value);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getUmengChannel(Context context) {
		return getMetaData(context, "UMENG_CHANNEL");
	}

	public static String getUMengKey(Context context) {
		return getMetaData(context, "UMENG_APPKEY");
	}

	public static String getJPushCode(Context context) {
		return getMetaData(context, "JPUSH_APPKEY");
	}

	public static String getPushId() {
		return JPushInterface.getRegistrationID(context());
	}

	/** "" when the phone state can't be read. */
	public static String getIMEI(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMAC_ADDRESS() {
		try {
			return ((WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** Whether the code is obfuscated: this class then no longer bears its own name. */
	public static boolean isMutil() {
		return !"CommonConfig".equals(CommonConfig.class.getSimpleName());
	}

	public static String getONLINE_PACKAGE_NAME() {
		return ONLINE_PACKAGE_NAME;
	}

	public static String getONLINE_SIGN_MD5() {
		return ONLINE_SIGN_MD5;
	}

	public static String getONLINE_JPUSH_KEY() {
		return ONLINE_JPUSH_KEY;
	}

	public static String getONLINE_UMENG_KEY() {
		return ONLINE_UMENG_KEY;
	}
}
