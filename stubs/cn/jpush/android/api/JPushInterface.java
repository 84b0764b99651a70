// Stand-in for the JPush push service's JPushInterface: plain no-ops, no push service is reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
