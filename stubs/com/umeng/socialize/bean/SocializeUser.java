// Stand-in for Umeng sign-in (old 4.x API): the signed-in user. The stand-in signs no one in, so
// it hands out none.
package com.umeng.socialize.bean;

public class SocializeUser {

    /** The account the user signed in with: none here. */
    public SnsAccount getLoginAccount() {
        return null;
    }
}
