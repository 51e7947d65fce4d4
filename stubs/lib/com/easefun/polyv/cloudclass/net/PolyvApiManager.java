// Plain stand-in for the Polyv live SDK's PolyvApiManager, written from the app's call
// (ZhiBoFragment). A live-video service cannot be rebuilt: nothing here talks to a Polyv server.
package com.easefun.polyv.cloudclass.net;

public class PolyvApiManager {

    private static final PolyvLiveStatusApi LIVE_STATUS_API = new PolyvLiveStatusApi();

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return LIVE_STATUS_API;
    }
}
