// Stand-in for Umeng analytics' AnalyticsConfig: a plain no-op, as nothing is sent anywhere.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
