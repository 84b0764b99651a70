// Stand-in for the JPush push service's JPushInterface: plain no-ops, no push service is reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** This device's push registration id: none, as no push service is reached. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
