// Plain stand-in for the Polyv SDK's PolyvVodSDKClient, written from the app's call
// (ZhiBoFragment): takes the app id and secret; nothing in this stand-in uses them.
package com.easefun.polyv.businesssdk.vodplayer;

public class PolyvVodSDKClient {

    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void initConfig(String appId, String appSecret) {
    }
}
