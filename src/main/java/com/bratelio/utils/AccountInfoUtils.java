/*
 * Keeps the account and recent replies in one private preferences file. Objects go through put and
 * get, which store them as JSON strings and parse them back into the class asked for. The city,
 * the flags and the no-picture setting are stored as plain strings and booleans. The login helpers
 * and their aliases all reread the file through loadLoginData on each call. Cached replies live
 * under the prefix resp_ plus the reply key, and are parsed into the class that
 * RequestManager.replyClass picks for that key.
 */
package com.bratelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetCityListResp;
import com.bratelio.bean.resp.GetMyBanksResp;
import com.bratelio.bean.resp.SearchKeywordResp;
import com.bratelio.bean.vo.LoginData;
import com.umeng.socialize.controller.UMSocialService;

/**
 * What the app keeps of the account and of the last replies, in one preferences file: the login
 * (as JSON), the chosen city, the user's banks, the city list, hot keywords, cached replies by key,
 * and the no-picture setting.
 */
public class AccountInfoUtils {

	private static final String PREFERENCES_NAME = "account_info";
	private static final String KEY_LOGIN = "loginData";
	private static final String KEY_CITY = "city";
	private static final String KEY_MY_BANKS = "myBanks";
	private static final String KEY_BANKS_CONFIGURED = "banksConfigured";
	private static final String KEY_CITY_LIST = "cityList";
	private static final String KEY_SEARCH_KEYWORDS = "searchKeywords";
	private static final String KEY_NO_PIC = "noPicMode";
	private static final String KEY_CACHE = "resp_";

	/**
	 * Every call opens the same file by name. The writes below use apply, which makes a value
	 * visible to later reads at once and saves it to disk in the background.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A null value is written as a null string, which removes the key, so a later get of that key
	 * returns null.
	 */
	private static void put(Context context, String key, Object value) {
		prefs(context).edit().putString(key, value == null ? null : JSON.toJSONString(value)).apply();
	}

	/**
	 * A missing key gives null without parsing anything; otherwise the stored JSON is parsed into
	 * the given type.
	 */
	private static <T> T get(Context context, String key, Class<T> type) {
		String json = prefs(context).getString(key, null);
		return json == null ? null : JSON.parseObject(json, type);
	}

	/** The saved login, or null. */
	public static LoginData loadLoginData(Context context) {
		return get(context, KEY_LOGIN, LoginData.class);
	}

	public static void saveLoginData(Context context, LoginData loginData) {
		put(context, KEY_LOGIN, loginData);
	}

	public static LoginData loadUserInfo(Context context) {
		return loadLoginData(context);
	}

	public static LoginData getAccountInfo(Context context) {
		return loadLoginData(context);
	}

	/**
	 * This is true as soon as any login object has been saved, even one without an appUserId, so
	 * it can differ from isLoggedIn. After logout it is false.
	 */
	public static boolean isAccountSaved(Context context) {
		return prefs(context).contains(KEY_LOGIN);
	}

	public static boolean isLoggedIn(Context context) {
		LoginData loginData = loadLoginData(context);
		// A saved login counts only if it has a non-empty appUserId.
		return loginData != null && !StringUtils.isEmpty(loginData.getAppUserId());
	}

	public static boolean isLive(Context context) {
		return isLoggedIn(context);
	}

	/** Drops the third-party (QQ/Sina) sign-in and keeps the rest of the login. */
	public static LoginData clearThirdPartyLogin(Context context, UMSocialService service) {
		LoginData loginData = loadLoginData(context);
		// When nothing is saved, an empty login is built and saved below, so isAccountSaved is
		// true afterwards.
		if (loginData == null) {
			loginData = new LoginData();
		}
		loginData.setTencentUserId(null);
		loginData.setTencentUserName(null);
		loginData.setTecentUserImgUrl(null);
		loginData.setTecentAppUserId(null);
		// A login that also has a mobile number keeps its appUserId. One that had only the
		// third-party sign-in loses it, and isLoggedIn then returns false.
		if (StringUtils.isEmpty(loginData.getMblNo())) {
			loginData.setAppUserId(null);
		}
		saveLoginData(context, loginData);
		return loginData;
	}

	/** Forgets the login; what is left is an empty account. */
	public static LoginData logout(Context context, UMSocialService service) {
		// Only the login key is removed; the city, banks, cached replies and settings stay. The
		// empty LoginData that is returned is not saved.
		prefs(context).edit().remove(KEY_LOGIN).apply();
		return new LoginData();
	}

	public static void saveCity(Context context, String city) {
		prefs(context).edit().putString(KEY_CITY, city).apply();
	}

	public static String getSavedCity(Context context) {
		return prefs(context).getString(KEY_CITY, null);
	}

	public static void saveMyBanks(Context context, GetMyBanksResp resp) {
		put(context, KEY_MY_BANKS, resp);
	}

	public static GetMyBanksResp getMyBanks(Context context) {
		return get(context, KEY_MY_BANKS, GetMyBanksResp.class);
	}

	public static void setBanksConfigured(Context context) {
		// This only ever sets the flag to true.
		prefs(context).edit().putBoolean(KEY_BANKS_CONFIGURED, true).apply();
	}

	public static void saveCityList(Context context, GetCityListResp resp) {
		put(context, KEY_CITY_LIST, resp);
	}

	public static GetCityListResp getCityList(Context context) {
		return get(context, KEY_CITY_LIST, GetCityListResp.class);
	}

	public static void saveSearchKeywords(Context context, SearchKeywordResp resp) {
		put(context, KEY_SEARCH_KEYWORDS, resp);
	}

	/** Keeps a reply under its key, for getCachedResp to show before the next one comes. */
	public static void cacheResp(Context context, BaseResp resp) {
		// The preference key is the prefix plus the reply's key. For example, a reply with key
		// getMyBanks is stored under resp_getMyBanks. getCachedResp must build the key the same
		// way.
		put(context, KEY_CACHE + resp.getKey(), resp);
	}

	public static BaseResp getCachedResp(Context context, String key) {
		// The class is chosen from the key; for example, getCityActivity is parsed as
		// GetCityActResp. The stored JSON must therefore fit the class that the live request would
		// produce.
		BaseResp resp = get(context, KEY_CACHE + key, RequestManager.replyClass(key));
		if (resp != null) {
			// The key is set on the parsed reply, as RequestManager sets it on each live reply, so
			// callers can tell cached replies apart by key.
			resp.setKey(key);
		}
		return resp;
	}

	/** True when a newer version was found by the last version check. */
	public static boolean hasNewVersion(Context context) {
		// This reads the last version check held in AppGlobals, not the preferences, and returns
		// false until a check has finished. Only version types "1" and "2" count as a newer
		// version.
		return AppGlobals.checkVersionResp != null && ("1".equals(AppGlobals.checkVersionResp.getVersionType())
				|| "2".equals(AppGlobals.checkVersionResp.getVersionType()));
	}

	public static boolean isNoPicMode(Context context) {
		// The default is false, so images load until the user turns the mode on.
		return prefs(context).getBoolean(KEY_NO_PIC, false);
	}

	public static void saveNoPicMode(Context context, boolean noPicMode) {
		prefs(context).edit().putBoolean(KEY_NO_PIC, noPicMode).apply();
	}

	public static void setNoPicMode(Context context, boolean noPicMode) {
		saveNoPicMode(context, noPicMode);
	}
}
