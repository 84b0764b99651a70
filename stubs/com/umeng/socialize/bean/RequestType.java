// Stand-in for Umeng share/sign-in (old 4.x API): the kind of service asked of UMServiceFactory.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
