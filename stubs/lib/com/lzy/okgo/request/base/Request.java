// Stand-in for OkGo 3's request.base.Request, written from the app's calls: url, tag and headers
// with the self type kept (R) so chained calls return the concrete request, and execute, which
// runs the call on OkHttp 3 and reports to an AbsCallback (see AbsCallback for the order).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** The OkHttp request for this call, without headers and tag (added by execute). */
    protected abstract okhttp3.Request.Builder createRequest();

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final OkGo okGo = OkGo.getInstance();
        final Call call;
        try {
            okhttp3.Request.Builder builder = createRequest().tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            call = okGo.getOkHttpClient().newCall(builder.build());
        } catch (final RuntimeException e) {
            // A URL or body that cannot be built is reported like a failed call.
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(e));
                }
            });
            return;
        }
        okGo.addCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, Response.<T>error(e), false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    T body = callback.convertResponse(response);
                    deliver(call, callback, Response.success(body), true);
                } catch (Throwable t) {
                    deliver(call, callback, Response.<T>error(t), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> response,
                         final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!OkGo.getInstance().finishCall(call)) {
                    return;
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
