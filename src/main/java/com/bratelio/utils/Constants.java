/*
 * Hands out unique int codes for activity results, Handler message whats and request codes. Each
 * constant takes its value from a shared counter that starts at 100. Static initializers run in
 * textual order, so ACTIVITY_RESULT_LOGIN is 100, ACTIVITY_RESULT_PAY is 101, and so on through
 * CALL_SCOLL at 156. Inserting, removing or moving a constant renumbers every one after it. Any
 * number stored or written literally elsewhere then no longer matches its name.
 */
package com.bratelio.utils;

public class Constants {

    /**
     * This field must stay above the constants. If it were declared below them, getValue would
     * read its default 0 while the constants initialize, and they would get 0 to 56. The later
     * assignment of 100 would then only affect calls made afterwards.
     */
    private static int FIRST_VALUE = 100;

    /**
     * Returns the current counter and then increments it. Calls made at runtime, after the class
     * has loaded, get 157 and higher, which is past every constant.
     */
    public static int getValue(){
        return FIRST_VALUE++;
    }

    public static final int ACTIVITY_RESULT_LOGIN = getValue();
    public static final int ACTIVITY_RESULT_PAY = getValue();
    public static final int ACTIVITY_RESULT_SETPASS = getValue();
    public static final int ACTIVITY_RESULT_SETPASS_SUCCESS = getValue();

    /**
     * The what codes start at 104, right after the four activity result codes at 100 to 103.
     */
    public static final int WHAT_CALL_FUNCTION = getValue();
    public static final int WHAT_ACTION_MIAN = getValue();
    public static final int WHAT_CALL_SHOWLOADFULL = getValue();
    public static final int WHAT_CALL_SHOWLOADSMALL = getValue();
    public static final int WHAT_CALL_CLOSSAllLAYOUT = getValue();
    public static final int WHAT_CALL_SHOWERROR = getValue();
    public static final int WHAT_CALL_MSG = getValue();
    public static final int WHAT_CALL_FINISH = getValue();
    public static final int WHAT_CALL_REFRESHDONE = getValue();
    public static final int WHAT_CALL_IMAGESHOW = getValue();
    public static final int WHAT_CALL_DEVELOPER = getValue();

    /**
     * PERMISSIONS_REQUEST_CODE is 115, and WHAT_CALL_HASPERMISSION is 116.
     */
    public static final int PERMISSIONS_REQUEST_CODE = getValue();
    public static final int WHAT_CALL_HASPERMISSION = getValue();

    //首页跳转
    public static final int WHAT_CALL_SHOWMAIN = getValue();
    public static final int WHAT_CALL_MENUTAB = getValue();
    public static final int REQUEST_SELECT_AREA = getValue();
    public static final int WHAT_CALL_BANNER = getValue();
    public static final int WHAT_CALL_QUICK_BUTTON = getValue();
    public static final int WHAT_CALL_WONDERACT = getValue();
    public static final int WHAT_CALL_NEARBANK = getValue();
    public static final int WHAT_CALL_UPDATE_TAB = getValue();
    public static final int WHAT_CALL_UPDATE_LIST = getValue();
    public static final int WHAT_CALL_UPDATE = getValue();
    public static final int WHAT_CALL_SEARCH_KEY = getValue();
    public static final int WHAT_CALL_UPDATE_ADDRESS = getValue();
    public static final int WHAT_CALL_UPDATE_ITEM = getValue();
    public static final int WHAT_CALL_LOAD = getValue();

    //验证码
    public static final int WHAT_USREXIST = getValue();
    public static final int WHAT_SMSCODE_FAIL = getValue();
    public static final int WHAT_LOGIN_SUCCESS = getValue();
    public static final int WHAT_FAIL = getValue();
    public static final int WHAT_COUNTDOWN = getValue();
    public static final int WHAT_COUNTDOWN_FAIL = getValue();

    public static final int WHAT_WEB = getValue();
    public static final int RESULT_WEB = getValue();

    //我的
    public static final int WHAT_LOGINOUT_SUCCESS = getValue();
    public static final int WHAT_LOGINOUT_FAIL = getValue();

    //抽取
    public static final int WHAT_ZPCJ_SUCCESS = getValue();
    public static final int WHAT_ZPCJ_FAIL = getValue();

    //领取中奖记录
    public static final int WHAT_WINNING_SUCCESS = getValue();
    public static final int WHAT_WINNING_FAIL = getValue();

    //分享
    public static final int WHAT_SHARE_SUCCESS = getValue();
    public static final int WHAT_SHARE_FAIL = getValue();

    //实名认证
    public static final int WHAT_REALNAME = getValue();
    public static final int WHAT_CALL_LOGIN = getValue();
    public static final int RESULT_IDENTITY = getValue();

    //邮箱
    public static final int RESULT_IMPORT_MAIL = getValue();
    public static final int RESULT_ADD_MAIL = getValue();
    public static final int RESULT_MODIFY = getValue();

    //消息
    public static final int WHAT_CALL_MSG_Y = getValue();
    public static final int WHAT_CALL_MSG_N = getValue();
    public static final int RESULT_MSG = getValue();

    /**
     * CALL_SCOLL is 156, the last value the counter hands out while the class loads.
     */
    public static final int CALL_SCOLL = getValue();
}
