// Stand-in for Umeng sign-in (old 4.x API): holds the SSO handlers added with addToSocialSDK(),
// found again by their request code.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler added for this request code, or null when none was added. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
