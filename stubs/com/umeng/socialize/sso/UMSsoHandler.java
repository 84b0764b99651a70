// Stand-in for Umeng sign-in (old 4.x API): a platform's single-sign-on handler. No platform app
// is here, so no authorization is ever started and a result coming back finishes nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMSsoHandler {
    private final SHARE_MEDIA platform;

    protected UMSsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** One request code per platform, so that each added handler can be found again. */
    public int getRequestCode() {
        return 5700 + platform.ordinal();
    }

    public void addToSocialSDK() {
        UMServiceFactory.getConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
