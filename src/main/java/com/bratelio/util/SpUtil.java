/*
 * Keeps app settings in one private SharedPreferences file named "config": string lists stored as
 * comma-joined text, and six boolean flags picked by int selectors. The preferences object and
 * editor are static and shared through the singleton, so setContext must run first or every read
 * and write hits null. The save overloads write lists that getMessage splits back, and each write
 * ends with commit.
 */
package com.bratelio.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SpUtil {
	/**
	 * Key names, each equal to its field name, passed to save, getMessage and getSPValue.
	 */
	public static String merchantcategoryList = "merchantcategoryList";
	public static String cityList = "cityList";
	public static String focusedOrgCodeList = "focusedOrgCodeList";
	public static String focusedOrgNameList = "focusedOrgNameList";
	public static String orgCodeList = "orgCodeList";
	public static String orgNameList = "orgNameList";
	public static String localAndfocusedCity = "localAndfocusedCity";
	public static String init4Install = "init4Install";
	public static String searchHistoryList = "searchHistoryList";
	
	
	/**
	 * 首次进入门户
	 */
	public static int isFirst4BankChoose = 0;
	/**
	 * 门户显示风格
	 */
	public static int fbStyle = 1;
	/**
	 * 提示启动方式：用于区别是从门户启动还是从搜索启动
	 */
	public static int mapStartMethod4return = 2;
	/**
	 * 底部Tab标签显示状态
	 */
	public static int bottomTabState = 3;
	/**
	 * 所在城市是否变化
	 */
	public static int isSelectCityChanged = 4;
	/**
	 * 是否首次安装
	 */
	public static int isFirstInstall = 5;
	public static int searchHistoryNum = 10;

	public static SharedPreferences sp;
	public static SharedPreferences.Editor editor;
	private static final SpUtil textUtil4SaveMessageBySP = new SpUtil();
	private SpUtil() {

	}
	public static SpUtil getInstance() {
		return textUtil4SaveMessageBySP;
	}

	public static void save(String original ,String addMSG) {
	}

	public void save(String original ,String[] addArray) {
		// Appends a comma after each element and then removes the last one, so ["a","b"] is stored
		// as "a,b"; the array must not be empty, because then lastIndexOf returns -1 and
		// deleteCharAt throws.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < addArray.length; i++) {
			sb.append(addArray[i]).append(",");
		}
		//去掉最后一个逗号
		sb.deleteCharAt(sb.lastIndexOf(","));
		String s = sb.toString();
		editor.putString(original, s);
		editor.commit();
	}

	public void save(String original ,ArrayList<String> addArray) {
		// Puts a comma before every element but the first, giving the same "a,b" format; an empty
		// list stores "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < addArray.size(); i++) {
			if(i==0){
				sb.append(addArray.get(i));	
			}else{
				sb.append(",").append(addArray.get(i));
			}
		}
		String s = sb.toString();
		editor.putString(original, s);
		editor.commit();
	}
	
	/**
	 * 不进行空值检测
	 * 
	 * @param message
	 * @return
	 */
	public static ArrayList<String> getMessage(String message) {
		// An absent key gives a one-element list holding "", not an empty list; split also drops
		// trailing empty entries, and an element that contained a comma comes back as two.
		String[] s = sp.getString(message, "").split(",");
		ArrayList<String> array = new ArrayList<String>();
		for (int j = 0; j < s.length; j++) {
			array.add(s[j]);
		}
		return array;
	}
	public static boolean compareMessage(String newMessage){
		return false;
		
	}


	public void setContext(Context context) {
		//初始化sp对象，并设置模式为private即只有当前应用程序可用 
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);   
		editor = sp.edit(); 
	}
	
	/**
	 * 读取非序列化值
	 * @param specialName
	 * @return
	 */
	public boolean getSpecialMessage(int specialName) {
		boolean b = false;
		// Each case matches a selector constant by value (isFirst4BankChoose is 0 up to
		// isFirstInstall 5) and reads the key of the same name; all default to true except
		// mapStartMethod4return, and an unknown selector returns false.
		switch (specialName) {
		case 0:
			b = sp.getBoolean("isFirst4BankChoose", true);
			break;
		case 1:
			b = sp.getBoolean("fbStyle", true);
			break;
		case 2:
			b = sp.getBoolean("mapStartMethod4return", false);
			break;
		case 3:
			b = sp.getBoolean("bottomTabState", true);
			break;
		case 4:
			b = sp.getBoolean("isSelectCityChanged", true);
			break;
		case 5:
			b = sp.getBoolean("isFirstInstall", true);
			break;
		default:
			break;
		}
		return b;
	}
	/**
	 * 非首次进门户：初始化关注列表
	 */
	public void initFocusedBankList() {
		// 初始化非首次进门户数据
        editor.putBoolean("isFirst4BankChoose", false);
        // Copies the current orgCodeList and orgNameList text into the focused keys and clears the
        // first-visit flag in one commit.
        editor.putString(focusedOrgCodeList, sp.getString(orgCodeList, ""));
        editor.putString(focusedOrgNameList, sp.getString(orgNameList, ""));
        editor.commit();
	}
	/**
	 * 保存非序列化值
	 * @param specialName
	 * @param value
	 */
	public void saveSpcial(int specialName,boolean value) {
		// Uses the same 0 to 5 mapping as getSpecialMessage; an unknown selector writes nothing.
		switch (specialName) {
		case 0:
			editor.putBoolean("isFirst4BankChoose", value);
			editor.commit();
			break;
		case 1:
			editor.putBoolean("fbStyle", value);
			editor.commit();
			break;
		case 2:
			editor.putBoolean("mapStartMethod4return", value);
			editor.commit();
			break;
		case 3:
			editor.putBoolean("bottomTabState", value);
			editor.commit();
			break;
		case 4:
			editor.putBoolean("isSelectCityChanged", value);
			editor.commit();
			break;
		case 5:
			editor.putBoolean("isFirstInstall", value);
			editor.commit();
			break;
		default:
			break;
		}
	}
	
	public String getSPValue(String spKey){
		return sp.getString(spKey, "");
	}
	/**
	 * 注册信息存入SP中
	 */
	public void init4Install(String deviceId,String androidver){
		// Stores "deviceId,androidver" under the init4Install key and sets isFirstInstall false in
		// the same commit, so getSpecialMessage(isFirstInstall) then returns false.
		StringBuilder sb = new StringBuilder();
		sb.append(deviceId).append(",").append(androidver);
		String s = sb.toString();
		editor.putString(init4Install, s);
		editor.putBoolean("isFirstInstall", false);
		editor.commit();
	}
}
