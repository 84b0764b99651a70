// Stand-in for Umeng sign-in (old 4.x API): a platform account. The stand-in signs no one in, so
// it hands out none.
package com.umeng.socialize.bean;

public class SnsAccount {
    private final String userName;
    private final String usid;
    private final String accountIconUrl;

    public SnsAccount(String userName, String usid, String accountIconUrl) {
        this.userName = userName;
        this.usid = usid;
        this.accountIconUrl = accountIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUsid() {
        return usid;
    }

    public String getAccountIconUrl() {
        return accountIconUrl;
    }
}
