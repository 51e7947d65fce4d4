/*
 * Wraps an OkGo callback for a fragment: it shows the fragment's loading dialog when a request
 * starts and turns the body into the raw string or a Gson object of the subclass's type argument.
 * It then routes the result by the body's "code" field to onSuccess, the login screen,
 * onNoDataSuccess, onCatch1 or onCatchCode. convertResponse must run before onSuccess, because it
 * stores "code" and "msg" in fields that onSuccess reads. Network failures toast one of two
 * fragment strings and go to onFail, and the dialog is closed only when showLoading is true.
 */
package com.syrelia.lmj.http;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.fragment.BaseFragment;
import com.syrelia.lmj.utils.CheckLoginStateUtil;
import com.syrelia.lmj.utils.GsonUtils;
import com.syrelia.lmj.utils.JsonUtil;
import com.syrelia.lmj.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 解析Json
 * 读取返回数据中的“code”和“msg”字段
 */
public abstract class CommFCallBack<T> extends AbsCallback<T> {
    private final String TAG = "CommCallBack";

    private BaseFragment context;
    private final String RET_CODE_0 = "0";// 成功
    private final String RET_CODE_1 = "1";// 失败
    private final String RET_CODE_100 = "100";// 跳转登录
    private final String RET_CODE_200 = "200";// 跳转登录
    /**
     * Set by convertResponse and read by onSuccess on the same instance; it starts as "0".
     */
    private String code = RET_CODE_0;
    private String message = "";
    private boolean showLoading = true;

    public CommFCallBack(BaseFragment context) {
        this.context = context;
    }

    /**
     * showLoading为false时不显示也不关闭加载框
     */
    public CommFCallBack(BaseFragment context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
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
        String json = response.body().string();
        if (json != null) {
            code = JsonUtil.getFieldValue(json, "code");
            message = JsonUtil.getFieldValue(json, "msg");
        }
        // The type argument comes from the concrete subclass declaration, e.g. new
        // CommFCallBack<UserBean>(this){...} gives UserBean; a subclass that declares no type
        // argument makes the ParameterizedType cast throw.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Class clazz = (Class) params[0];
        // 返回结果原来是字符串的原样返回
        if (clazz.getSimpleName().equals("String")) {
            return (T) json;
        } else {
            return GsonUtils.fromJson(json, (Class<T>) clazz);
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        T data = response.body();
        // A null body skips every handler, but the dialog below is still dismissed.
        if (data != null) {
            if (code.equals(RET_CODE_0)) {// 成功
                //响应成功之后的逻辑代码
                onSuccess(data);
            } else if (code.equals(RET_CODE_100)) {// 跳转登录
                CheckLoginStateUtil.getInstance().gotoLogin();
            } else if (code.equals(RET_CODE_200)) {// 跳转登录
                CheckLoginStateUtil.getInstance().gotoLogin();
                onNoDataSuccess(data);
            } else if (code.equals(RET_CODE_1)) {// 失败
                onCatch1();
                ToastUtils.showToast(message);
            } else {// 其他情况
                onCatchCode(data);
            }
        }
        if (showLoading) {
            context.dismissLoadingDialog();
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        String errMsg = response.getException().getMessage();
        // An exception with an empty message is reported as a timeout and any other text as a
        // server error; either way the raw text goes to onFail.
        if (TextUtils.isEmpty(errMsg)) {
            context.toastNoNot(context.getString(R.string.service_timeout));// 链接超时
        } else {

            context.toastNoNot(context.getString(R.string.service_error));// 服务器异常
        }
        onFail(errMsg);
        if (showLoading) {
            context.dismissLoadingDialog();
        }
    }

    /**
     * 响应码为0时调用的方法
     */
    public abstract void onSuccess(T data);

    /**
     * 响应码为200时调用的方法
     */
    public void onNoDataSuccess(T data) {
    }

    /**
     * 自定义状态码的处理(重写)
     */
    public void onCatchCode(T data) {
    }

    /**
     * 响应码为1时调用的方法
     */
    public void onCatch1() {
    }

    /**
     * 请求失败的自定义操作(重写)
     */
    public void onFail(String msg) {
    }
}
