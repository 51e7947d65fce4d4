// Plain stand-in for the Polyv SDK's PolyvLiveSDKClient, written from the app's call
// (ZhiBoFragment): keeps the app id it is given; the live screen shows it.
package com.easefun.polyv.cloudclass.config;

public class PolyvLiveSDKClient {

    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

    private String appId;

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
