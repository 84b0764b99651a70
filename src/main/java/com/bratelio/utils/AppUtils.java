package com.bratelio.utils;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.vallalor.common.utils.Global;

/**
 * What an Application of the other generation sets up when it starts.
 */
public class AppUtils {

	public static boolean debug = true;
	public static String apiKey;

	public static void log(String message) {
		if (debug) {
			AppGlobals.log(message);
		}
	}

	/** The device's values that every request carries. */
	public static void initAppData(Application app) {
		try {
			AppGlobals.APP_VERSION = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AppGlobals.logError("versionName", e);
		}
		AppGlobals.TERMINAL_ID = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void initImageResources(Application app) {
		ImageManager.init(app);
	}

	/** The location service checks the version, then locates the user once. */
	public static void initLocation(Application app) {
		app.startService(new Intent().setClassName(app, "com.bratelio.activity.LocationServiceAMap"));
	}

	public static void initNetwork(Application app) {
		RequestManager.getInstance();
	}

	/** The saved login, if any. */
	public static void initUser(Application app) {
		AppGlobals.loginData = AccountInfoUtils.loadLoginData(app);
		AppGlobals.appUserId = AppGlobals.loginData == null ? null : AppGlobals.loginData.getAppUserId();
	}

	/** The installed version must have a version code. */
	@SuppressWarnings("deprecation")
	public static boolean checkVersionCode(Application app) {
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean hasLocation() {
		return Global.getInstance().getLatitude() != 0 || Global.getInstance().getLongitud() != 0;
	}

	/** A distance in metres from its text; -1 (any distance) when there is none. */
	public static int parseDistance(String distance) {
		try {
			return Integer.parseInt(distance);
		} catch (Exception e) {
			return -1;
		}
	}
}
