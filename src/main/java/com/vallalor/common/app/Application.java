/*
 * Holds the process-wide application object and ties startup, back-press exit and store rating
 * together. onCreate records the instance that getInstance returns, and the app must then call
 * init itself to pass its debug flag to the shared config and the analytics and push SDKs. exit is
 * a two-press confirmation whose second press posts an EventExit on the default EventBus.
 */
package com.vallalor.common.app;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.vallalor.common.R;
import com.vallalor.common.bean.vo.EventExit;
import com.vallalor.common.utils.CommonConfig;
import com.vallalor.common.utils.LogUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class Application extends android.app.Application {
    /**
     * Window in milliseconds (3000) in which a second exit call counts as confirmation.
     */
    public static final long DOUBLE_TAP_TIME = 3 * 1000;
    private static Application mApplication = null;
    private long lastTapBackTime;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public void init(boolean isDebug) {
        CommonConfig.init(this);
        CommonConfig.setDebug(isDebug);
        AnalyticsConfig.enableEncrypt(isDebug);
        MobclickAgent.setDebugMode(isDebug);
        JPushInterface.init(this);
        JPushInterface.setDebugMode(isDebug);
    }

    public void exit() {
        final long now = System.currentTimeMillis();
        // lastTapBackTime starts at 0, so the first press always toasts. Example: presses at 10000
        // and 12000 ms differ by 2000, so the second posts EventExit.
        if (now - lastTapBackTime > DOUBLE_TAP_TIME) {
            Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            lastTapBackTime = now;
        } else {
            EventBus.getDefault().post(new EventExit());
        }
    }

    /**
     * Returns null, with only a debug log, if called before onCreate has run.
     */
    public static synchronized Application getInstance() {
        if (mApplication == null) {
            LogUtils.debug("Application 未初始化，请检测基础调用函数");
        }
        return mApplication;
    }

    public void market() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the activity is started from the application context, not
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            MobclickAgent.onEvent(this, "鼓励一下");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
