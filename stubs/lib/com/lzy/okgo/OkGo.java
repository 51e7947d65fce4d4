// Stand-in for OkGo 3's OkGo entry point, written from the app's calls: post/get builders,
// getInstance, init/setOkHttpClient for the application's setup, and cancelTag. Requests run on
// a real OkHttp 3 client; answers are handed to the main thread through a main-Looper Handler.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private OkHttpClient okHttpClient;
    private Handler mainHandler;
    /** Calls whose answer has not been handed to the callback yet. */
    private final List<Call> pendingCalls = new ArrayList<>();

    private OkGo() {
        // Until the application sets its own client, cookies live in a store of OkGo's own.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new DBCookieStore(null)))
                .build();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public synchronized Handler getDelivery() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Cancels every pending call made with this tag; their callbacks will not run. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (pendingCalls) {
            Iterator<Call> it = pendingCalls.iterator();
            while (it.hasNext()) {
                Call call = it.next();
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    it.remove();
                }
            }
        }
    }

    public void addCall(Call call) {
        synchronized (pendingCalls) {
            pendingCalls.add(call);
        }
    }

    /**
     * Called on the main thread just before a callback runs: forgets the call and tells whether
     * its answer may still be delivered (false once it was cancelled).
     */
    public boolean finishCall(Call call) {
        synchronized (pendingCalls) {
            boolean pending = pendingCalls.remove(call);
            return pending && !call.isCanceled();
        }
    }
}
