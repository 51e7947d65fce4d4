// Stand-in for OkGo 3's AbsCallback, written from the app's calls. Order of calls: onStart on the
// thread that executes the request, convertResponse on an OkHttp worker thread, then onSuccess or
// onError (network failure, HTTP error status, or an exception from convertResponse) on the main
// thread. None of them runs after the request's tag was cancelled.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
