// Stand-in for Umeng share/sign-in (old 4.x API), not a rebuilt sign-in service: no platform signs
// anyone in here, so each call answers, on the main looper, that no one is signed in.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;

public class UMSocialService {
    /** The status of every answer: not signed in (200 would be success). */
    private static final int STATUS_NOT_SIGNED_IN = 401;

    private final SocializeConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UMSocialService(SocializeConfig config) {
        this.config = config;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new IllegalStateException(platform + " sign-in is not available"), platform);
            }
        });
    }

    public void getUserInfo(Context context, final SocializeListeners.FetchUserListener listener) {
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_NOT_SIGNED_IN, null);
            }
        });
    }

    public void getUserInfo(Context context, SocializeListeners.UMDataListener listener) {
        answerNoInfo(listener);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        answerNoInfo(listener);
    }

    private void answerNoInfo(final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_NOT_SIGNED_IN, new HashMap<String, Object>());
            }
        });
    }
}
