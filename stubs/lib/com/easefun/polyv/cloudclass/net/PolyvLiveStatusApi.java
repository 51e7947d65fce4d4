// Plain stand-in for the Polyv live SDK's live-status API, written from the app's call
// (ZhiBoFragment). The real SDK asks a Polyv server for the status of the channel; this stand-in
// has no such server and answers from what the app passed in: the app only asks for a room its
// own server listed as live, so the answer is "live" with the plain live type "alone"
// (data "live,alone"). The channel id itself goes on to the live room screen.
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;

import java.util.concurrent.Callable;

public class PolyvLiveStatusApi {

    public Callable<PolyvLiveStatusVO> geLiveStatusJson(final String channelId) {
        return new Callable<PolyvLiveStatusVO>() {
            @Override
            public PolyvLiveStatusVO call() {
                return new PolyvLiveStatusVO("live,alone");
            }
        };
    }
}
