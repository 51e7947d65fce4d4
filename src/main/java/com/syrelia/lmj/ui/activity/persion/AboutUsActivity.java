/*
 * Shows the about-us page: initData asks the server for it once, and the HTML content of the reply
 * is loaded into the WebView. There is no header text and there are no listeners.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.AboutUsBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;

/**
 * 关于我们: the HTML text the server returns for it.
 */
public class AboutUsActivity extends BaseActivity {

    WebView webView;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        // Only onSuccess is overridden, so if the request fails this class does nothing and the
        // WebView stays empty.
        CommAPI.getAboutUs(mActivity, new CommACallBack<AboutUsBean>(mActivity) {
            @Override
            public void onSuccess(AboutUsBean bean) {
                // The content is given as UTF-8 HTML with no base URL, so it is rendered without a
                // page address of its own.
                webView.loadDataWithBaseURL(null, bean.getData().getContent(), "text/html", "utf-8", null);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown so that its resources are freed when
        // the screen closes.
        webView.destroy();
        super.onDestroy();
    }
}
