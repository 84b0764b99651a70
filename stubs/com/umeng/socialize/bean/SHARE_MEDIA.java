// Stand-in for Umeng share/sign-in: the platforms that the app signs in with or shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, TENCENT, QZONE, WEIXIN, WEIXIN_CIRCLE, SMS
}
