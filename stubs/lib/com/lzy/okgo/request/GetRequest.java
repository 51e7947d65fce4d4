// Stand-in for OkGo 3's GetRequest, written from the app's calls: a GET of the URL as given
// (CommAPI appends the query itself from HttpParams.urlParamsMap).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder createRequest() {
        return new okhttp3.Request.Builder().url(url).get();
    }
}
