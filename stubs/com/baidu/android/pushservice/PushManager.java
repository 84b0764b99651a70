// Stand-in for Baidu's push service (PushManager): no push service is here, so starting it does
// nothing and no bind or message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
