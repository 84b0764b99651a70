/*
 * Saves login and user data in a single SharedPreferences file named _VER_DATA_KEEPER. All the
 * named getters and setters go through the typed put and get helpers. Each call looks the file up
 * again from the given Context, so callers need no setup and share state only through that file.
 * clear() resets six user keys and leaves the mobile number, KEY_MODE and KEY_FIRST untouched.
 */
package com.bratelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("ALL")
public class DataKeeper {

    private static final String PREFERENCES_NAME = "_VER_DATA_KEEPER";

    /**
     * 清除关键数据
     * @param context
     */
    public static void clear(Context context){
        // Putting a null string removes the key in SharedPreferences, so the getters fall back to
        // their null defaults afterwards. Login is stored as false rather than removed.
        setLock(context,null);
        setToken(context,null);
        setLockMoneyMark(context,null);
        setLogin(context,false);
        setUserId(context,null);
        setUserName(context,null);
    }

    public static void putString(Context context, String key, String value){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting success. A get that follows in the same process already sees the new
        // value.
        editor.apply();
    }
    public static void putBoolean(Context context,String key,boolean value){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static void putInt(Context context,String key,int value){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public static void putLong(Context context,String key,long value){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }
    public static void putFloat(Context context,String key,float value){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Returns defValue when the key is absent. If the key is stored with a different type,
     * SharedPreferences throws a ClassCastException.
     */
    public static String getString(Context context,String key,String defValue){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        return pref.getString(key,defValue);
    }
    public static boolean getBoolean(Context context,String key,boolean defValue){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        return pref.getBoolean(key,defValue);
    }
    public static int getInt(Context context,String key,int defValue){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        return pref.getInt(key,defValue);
    }
    public static long getLong(Context context,String key,long defValue){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        return pref.getLong(key,defValue);
    }
    public static float getFloat(Context context,String key,float defValue){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        return pref.getFloat(key,defValue);
    }

    //  USER
    private static final String KEY_TOKEN = "KEY_TOKEN";
    /**
     * These strings are the names the values are saved under. Renaming one leaves the values
     * already saved under the old name unreachable.
     */
    private static final String KEY_LOCK = "KEY_LOCK";
    private static final String KEY_ISLOGIN = "KEY_ISLOGIN";
    private static final String KEY_USERNAME = "KEY_USERNAME";
    private static final String KEY_USERID = "KEY_USERID";
    private static final String KEY_USERMBL = "KEY_USERMBL";
    private static final String KEY_LOCKMONEY = "KEY_LOCKMONEY";

    /**
     * Returns null when no token has been stored, and again after clear().
     */
    public static String getToken(Context context){
        return getString(context,KEY_TOKEN,null);
    }

    public static void setToken(Context context, String token){
        putString(context,KEY_TOKEN,token);
    }

    public static String getLock(Context context){
        return getString(context,KEY_LOCK,null);
    }

    public static void setLock(Context context, String lock){
        putString(context,KEY_LOCK,lock);
    }

    /**
     * False until setLogin(true) is called, and false again after clear().
     */
    public static boolean isLogin(Context context){
        return getBoolean(context,KEY_ISLOGIN,false);
    }

    public static String userName(Context context){
        return getString(context,KEY_USERNAME,null);
    }

    public static String userId(Context context){
        return getString(context,KEY_USERID,null);
    }

    /**
     * clear() does not reset this value, so the stored mobile number survives it.
     */
    public static String userMbl(Context context){
        return getString(context,KEY_USERMBL,null);
    }

    public static String lockMoneyMark(Context context){
        return getString(context,KEY_LOCKMONEY,null);
    }

    public static void setLockMoneyMark(Context context, String lockMoneyMark){
        putString(context,KEY_LOCKMONEY,lockMoneyMark);
    }

    public static void setUserMbl(Context context, String userMbl){
        putString(context,KEY_USERMBL,userMbl);
    }

    /**
     * Stored as a real boolean, so reading this key with getString would throw.
     */
    public static void setLogin(Context context, boolean isLogin){
        putBoolean(context,KEY_ISLOGIN,isLogin);
    }

    public static void setUserName(Context context, String userName){
        putString(context,KEY_USERNAME,userName);
    }

    public static void setUserId(Context context, String userId){
        putString(context,KEY_USERID,userId);
    }

    /**
     * These are public so callers can use them with the generic helpers. clear() leaves both in
     * place.
     */
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_FIRST = "KEY_FIRST";
}
