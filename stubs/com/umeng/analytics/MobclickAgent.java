// Stand-in for Umeng analytics' MobclickAgent: plain no-ops, nothing is recorded or sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
