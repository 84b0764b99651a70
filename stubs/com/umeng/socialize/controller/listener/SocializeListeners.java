// Stand-in for Umeng sign-in (old 4.x API): the listeners of UMSocialService's calls.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeUser;

import java.util.Map;

public class SocializeListeners {

    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    public interface FetchUserListener {
        void onStart();

        void onComplete(int status, SocializeUser user);
    }

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(Throwable error, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }
}
