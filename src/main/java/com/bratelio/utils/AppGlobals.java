package com.bratelio.utils;

import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.CheckVersionResp;
import com.bratelio.bean.vo.City2;
import com.bratelio.bean.vo.LoginData;
import com.vallalor.common.utils.CommonConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The state the screens share (who is logged in, where the user is, which screen is in front) and
 * the small formatting rules they have in common.
 */
public class AppGlobals {

	private static final String TAG = "bratelio";

	// Sent with every request (BaseReqData); AppUtils.initAppData fills in the device's values.
	public static String APP_VERSION = "";
	public static String OS_VERSION = Build.VERSION.RELEASE;
	public static String TERMINAL_ID = "";
	public static String SOURCE = "com.bratelio";

	public static final String DEFAULT_CITY = "上海";
	/** Sort orders of the discount list, by index, and their names. */
	public static final String[] SORT_TYPES = { "0", "1", "2" };
	public static final String[] SORT_NAMES = { "默认排序", "离我最近", "人气最高" };
	/** What a user may report as wrong about a merchant or an offer. */
	public static final String[] CORRECTION_ITEMS = { "商户已关闭", "地址有误", "电话有误", "优惠信息有误", "其他" };
	public static String[] correctionItems = CORRECTION_ITEMS;

	public static String appUserId;
	public static LoginData loginData;
	public static LoginData userInfo;
	public static LoginData accountInfo;
	public static String mobilePhone;

	public static String cityName = DEFAULT_CITY;
	public static String currentCity = DEFAULT_CITY;
	public static String locatedCity;
	public static String locatedCityName;
	public static String supportedLocatedCity;
	public static String pendingCityName;
	public static String pendingUserInfoType;
	public static String addressDesc;
	public static String currentAddress;
	public static String currentDistrict;

	public static String pushApiKey;
	public static String pushChannelId;
	public static String pushUserId;

	/** The screen in front, which location and version checks tell of their results. */
	public static BaseActivity currentActivity;
	public static BaseActivity locationListener;
	public static int detailHeaderOffset;

	/** The last version check, and the cities it lists. */
	public static CheckVersionResp checkVersionResp;
	public static ArrayList<City2> cities;
	/** The districts of the current city that the user may pick from. */
	public static ArrayList<District> districts = new ArrayList<District>();

	public static class District {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** Functions (busType) this version can open. */
	private static final Set<String> FUNCTIONS = new HashSet<String>(Arrays.asList("0001", "0101", "0102", "0103", "0201", "0202", "0203"));
	private static final Map<String, String> SPECIAL_TYPES = new HashMap<String, String>();
	private static final Map<String, String> FESTIVALS = new HashMap<String, String>();

	static {
		SPECIAL_TYPES.put("01", "折扣");
		SPECIAL_TYPES.put("02", "免费");
		SPECIAL_TYPES.put("03", "积分");
		SPECIAL_TYPES.put("04", "满减");
		SPECIAL_TYPES.put("07", "团购");
		FESTIVALS.put("0101", "春节");
		FESTIVALS.put("0115", "元宵节");
		FESTIVALS.put("0202", "龙抬头");
		FESTIVALS.put("0505", "端午节");
		FESTIVALS.put("0707", "七夕");
		FESTIVALS.put("0815", "中秋节");
		FESTIVALS.put("0909", "重阳节");
		FESTIVALS.put("1208", "腊八节");
		FESTIVALS.put("1223", "小年");
	}

	public static void log(Object message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void logError(String message, Throwable e) {
		Log.e(TAG, message, e);
	}

	/** Replies that no screen keeps go to the log. */
	public static void handleResponse(BaseResp resp) {
		log(resp.getKey() + " " + resp.getRspCd() + " " + resp.getRspInf());
	}

	public static boolean isLoggedIn() {
		return loginData != null && !StringUtils.isEmpty(loginData.getAppUserId());
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	/** An image id from a reply as a URL on the server; a full URL stays as it is. */
	public static String getImageUrl(String imageId) {
		if (StringUtils.isEmpty(imageId) || imageId.startsWith("http")) {
			return imageId;
		}
		return CommonConfig.getBASE_URL() + "/image/" + imageId;
	}

	/** The text with every match of the pattern in the colour. */
	public static SpannableString highlight(String text, String regex, int color) {
		SpannableString span = new SpannableString(text);
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** 13812345678 as 138****5678. */
	public static String maskMobileNum(String mobile) {
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	public static String maskMobile(String mobile) {
		return maskMobileNum(mobile);
	}

	public static String formatMobile(String mobile) {
		return maskMobileNum(mobile);
	}

	/** yyyyMMdd… as yyyy-MM-dd; "" when there is no date. */
	public static String formatDate(String date) {
		if (date == null || date.length() < 8) {
			return "";
		}
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	/** Metres as "850m" or "1.2km". */
	public static String formatDistance(String meters) {
		try {
			double m = Double.parseDouble(meters);
			return m < 1000 ? (int) m + "m" : String.format("%.1fkm", m / 1000);
		} catch (Exception e) {
			return "";
		}
	}

	/** 上海市 as 上海. */
	public static String formatCityName(String city) {
		if (city != null && city.length() > 1 && city.endsWith("市")) {
			return city.substring(0, city.length() - 1);
		}
		return city;
	}

	public static String getErrorMessage(String errorMessage) {
		return StringUtils.isEmpty(errorMessage) ? "网络异常，请检查您的网络设置" : errorMessage;
	}

	public static int getBankIconRes(String bankCode) {
		return CodeDrawable.bankSmail(bankCode);
	}

	public static int getBankIcon(String bankCode) {
		return CodeDrawable.bankSmail(bankCode);
	}

	public static int getBankLogoRes(String bankCode) {
		return CodeDrawable.bank(bankCode);
	}

	public static String getSpecialTypeText(String specialType) {
		String text = SPECIAL_TYPES.get(specialType);
		return text == null ? "优惠" : text;
	}

	public static boolean isFunctionSupported(String busType) {
		return FUNCTIONS.contains(busType);
	}

	/** A merchant category's index in the tables below; 0 (all) for one not listed. */
	private static int category(String category) {
		return Math.max(0, Arrays.asList(CATEGORIES).indexOf(category));
	}

	private static final String[] CATEGORIES = { "全部", "美食", "电影", "娱乐", "酒店", "生活", "汽车", "丽人" };
	private static final int[] CATEGORY_COLORS = { R.drawable.base_category_all, R.drawable.base_category_food,
			R.drawable.base_category_movie, R.drawable.base_category_fun, R.drawable.base_category_hotel,
			R.drawable.base_category_life, R.drawable.base_category_car, R.drawable.base_category_girls };
	private static final int[] CATEGORY_MARKERS = { R.drawable.base_marker_all, R.drawable.base_marker_food,
			R.drawable.base_marker_movie, R.drawable.base_marker_fun, R.drawable.base_marker_hotel,
			R.drawable.base_marker_life, R.drawable.base_marker_car, R.drawable.base_marker_girls };

	/** The map marker of a merchant's category. */
	public static int getCategoryIcon(String category) {
		return CATEGORY_MARKERS[category(category)];
	}

	public static int getCategoryMarker(String category) {
		return getCategoryIcon(category);
	}

	/** The colour of a merchant's category, as a background. */
	public static int getCategoryBackground(String category) {
		return CATEGORY_COLORS[category(category)];
	}

	public static int getMerchantTagBackground(String category) {
		return getCategoryBackground(category);
	}

	public static int getMerchantTypeBackground(String category) {
		return getCategoryBackground(category);
	}

	/** The festival on a lunar date (MMdd), or null. */
	public static String getFestivalName(String lunarDate) {
		return FESTIVALS.get(lunarDate);
	}
}
