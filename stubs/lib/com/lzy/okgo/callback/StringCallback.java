// Stand-in for OkGo 3's StringCallback: converts the response body to a String; onSuccess stays
// for the caller to write.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
