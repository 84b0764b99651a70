// Stand-in for Umeng share/sign-in (old 4.x API): hands out the service, one per descriptor, all
// sharing one configuration.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SocializeConfig;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final SocializeConfig CONFIG = new SocializeConfig();
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(CONFIG);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    public static SocializeConfig getConfig() {
        return CONFIG;
    }
}
