package com.vallalor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallalor.common.app.Application;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.NetworkUtils;

/**
 * The user and login state, and the chosen and located city: kept in memory and, by
 * syncCache, in SharedPreferences, from where the first getInstance() reads them back.
 */
public class Global {

	private static final String PREFERENCES_NAME = "_GLOBAL";
	private static Global instance;

	private String phone;
	private String tokenId;
	private String userId;
	/** The last persInfo.do reply; kept in memory only. */
	private BaseResp userInfo;
	/** The city the user chose. */
	private String city;
	/** The city where the device was located. */
	private String loaclCity;
	private double latitude;
	private double longitude;
	private String address;

	public static synchronized Global getInstance() {
		if (instance == null) {
			instance = new Global();
			instance.load(Application.getInstance());
		}
		return instance;
	}

	private void load(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		phone = pref.getString("phone", null);
		tokenId = pref.getString("tokenId", null);
		userId = pref.getString("userId", null);
		city = pref.getString("city", null);
		loaclCity = pref.getString("loaclCity", null);
		latitude = Double.longBitsToDouble(pref.getLong("latitude", 0));
		longitude = Double.longBitsToDouble(pref.getLong("longitude", 0));
		address = pref.getString("address", null);
	}

	/**
	 * Writes the state to SharedPreferences. The token travels to the server as the session
	 * cookie, which NetworkUtils sends with each request; a new token replaces the old session.
	 */
	public synchronized void syncCache(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (isLogin() && !tokenId.equals(pref.getString("tokenId", null))) {
			NetworkUtils.clearCookies(context);
			NetworkUtils.saveCookies(context, "WOWEALTH_JSESSIONID=" + tokenId);
		}
		pref.edit()
				.putString("phone", phone)
				.putString("tokenId", tokenId)
				.putString("userId", userId)
				.putString("city", city)
				.putString("loaclCity", loaclCity)
				.putLong("latitude", Double.doubleToLongBits(latitude))
				.putLong("longitude", Double.doubleToLongBits(longitude))
				.putString("address", address)
				.apply();
	}

	/** Logged in once login.do has given a token. */
	public boolean isLogin() {
		return !TextUtils.isEmpty(tokenId);
	}

	/** Logs out: drops the user, the token and the session cookie, and saves that. */
	public synchronized void clearUser(Context context) {
		phone = null;
		tokenId = null;
		userId = null;
		userInfo = null;
		NetworkUtils.clearCookies(context);
		syncCache(context);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public BaseResp getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(BaseResp userInfo) {
		this.userInfo = userInfo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLoaclCity() {
		return loaclCity;
	}

	public void setLoaclCity(String loaclCity) {
		this.loaclCity = loaclCity;
	}

	/** Whether the chosen city is the located one. */
	public boolean isSamleCity() {
		return TextUtils.equals(city, loaclCity);
	}

	/** 切换定位: the located city becomes the chosen one. */
	public void chageDingwei() {
		city = loaclCity;
	}

	public void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitud() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
