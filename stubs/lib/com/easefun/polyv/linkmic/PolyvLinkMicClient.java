// Plain stand-in for the Polyv SDK's PolyvLinkMicClient, written from the app's call
// (ZhiBoFragment): takes the app id and secret; nothing in this stand-in uses them.
package com.easefun.polyv.linkmic;

public class PolyvLinkMicClient {

    private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();

    public static PolyvLinkMicClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
