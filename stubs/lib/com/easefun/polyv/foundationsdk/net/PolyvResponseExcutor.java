// Plain stand-in for the Polyv SDK's PolyvResponseExcutor, written from the app's call
// (ZhiBoFragment): runs the source and hands its result to the callback on the main thread,
// after the current message (the real SDK answers asynchronously, too).
package com.easefun.polyv.foundationsdk.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class PolyvResponseExcutor {

    public static <T> void excuteUndefinData(final Callable<T> source, final PolyvrResponseCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                T data;
                try {
                    data = source.call();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                callback.onSuccess(data);
            }
        });
    }
}
