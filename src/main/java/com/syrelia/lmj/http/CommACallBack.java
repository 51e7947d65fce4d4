/*
 * Base OkGo callback that reads the server's "code" and "msg" fields from each JSON reply,
 * converts the body to the subclass's type argument, and routes the result by code to overridable
 * hooks. convertResponse stores code and message in fields that onSuccess and onError read later,
 * so one instance should serve one request. When showLoading is set, the activity's loading dialog
 * opens in onStart and closes at the end of onSuccess or onError.
 */
package com.syrelia.lmj.http;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.CheckLoginStateUtil;
import com.syrelia.lmj.utils.GsonUtils;
import com.syrelia.lmj.utils.JsonUtil;
import com.syrelia.lmj.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 通用回调
 */
public abstract class CommACallBack<T> extends AbsCallback<T> {
    private final String TAG = "CommCallBack";

    private final String RET_CODE_SUCCESS = "1";
    private final String RET_CODE_FAIL = "0";
    private final String RET_CODE_100 = "100";
    private final String RET_CODE_200 = "200";

    /**
     * Starts at a value that matches none of the four known codes, and keeps it until
     * convertResponse overwrites it.
     */
    private String code = "-10";
    private String message = "";

    private BaseActivity context;

    private boolean showLoading = true;

    public CommACallBack(BaseActivity context) {
        this.context = context;
    }

    public CommACallBack(BaseActivity context, boolean showLoadingView) {
        this.context = context;
        this.showLoading = showLoadingView;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (showLoading) {
            context.showLoadingDialog();
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        String jsonStr = response.body().string();
        if (jsonStr != null) {
            code = JsonUtil.getFieldValue(jsonStr, "code");
            message = JsonUtil.getFieldValue(jsonStr, "msg");
        }
        // The first type argument is read from the subclass's generic superclass. The callback
        // must therefore directly extend this class with a concrete type, as in new
        // CommACallBack<BannerBean>(activity) {...}. Otherwise the cast to ParameterizedType or to
        // Class fails.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Class<T> clazz = (Class<T>) params[0];
        // A String type argument gets the raw body unchanged, so String callbacks skip Gson.
        if (clazz.getSimpleName().equals("String")) {
            return (T) jsonStr;
        } else {
            return GsonUtils.fromJson(jsonStr, clazz);
        }

    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        T data = response.body();
        // A null body runs none of the hooks, but the dialog below is still dismissed.
        if (data != null) {
            if (code.equals(RET_CODE_SUCCESS)) {//成功
                onSuccess(data);
            } else if (code.equals(RET_CODE_100)) {//需要重新登录
                ToastUtils.showToast(message);
                CheckLoginStateUtil.getInstance().gotoLogin();
            }else if (code.equals(RET_CODE_200)) {
                ToastUtils.showToast(message);
                onNoDataSuccess(data);
                CheckLoginStateUtil.getInstance().gotoLogin();
            } else if (code.equals(RET_CODE_FAIL)) {//失败
                onCatch1();
                ToastUtils.showToast(message);
            } else {
                onCatchCode(data);
            }
        }

        if (showLoading) {
            context.dismissLoadingDialog();
        }
    }

    public void onCatchCode(T data) {
    }

    public void onCatch1() {
    }

    public abstract void onSuccess(T data);

    public void onNoDataSuccess(T data) {
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        String errMsg = response.getException().getMessage();
        if (showLoading) {
            // A code of 0 left by the last conversion shows the server message. Otherwise an empty
            // exception message picks the timeout text, and any other message picks the generic
            // error text. Toasts appear only when the loading dialog is in use.
            if (code.equals(RET_CODE_FAIL)) {//失败
                ToastUtils.showToast(message);
            }else if (TextUtils.isEmpty(errMsg)) {
                context.toastNoNot(context.getString(R.string.service_timeout));
            } else {
                context.toastNoNot(context.getString(R.string.service_error));
            }
        }

        // onFail runs whether or not a toast was shown, before the dialog is dismissed.
        onFail(errMsg);
        if (showLoading) {
            context.dismissLoadingDialog();
        }
    }

    public void onFail(String errMsg) {
    }

}
