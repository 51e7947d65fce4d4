/*
 * The fileName extra set by startActivity is this screen's only input: initData sends it to
 * getMsgDetail. One reply fills both the header title and the WebView, so both stay empty until it
 * arrives.
 */
package com.syrelia.lmj.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ZiXunDetailBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.view.HeaderView;

/**
 * Shows one article of the news lists. The article is asked for by the fileName of its list row,
 * and its HTML text is shown in a WebView under its title.
 */
public class Web4StringActivity extends BaseActivity {

    HeaderView headerView;
    WebView webView;

    /**
     * fileName is passed through unchanged and identifies the article to the server.
     */
    public static void startActivity(Context context, String fileName) {
        Intent intent = new Intent();
        intent.setClass(context, Web4StringActivity.class);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web4string;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.header);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        // The extra is read when the request is made, so the activity's intent must carry it.
        CommAPI.getMsgDetail(mActivity, getIntent().getStringExtra("fileName"), new CommACallBack<ZiXunDetailBean>(mActivity) {
            @Override
            public void onSuccess(ZiXunDetailBean bean) {
                // Title and body both come from the same reply, so the header never shows a title
                // for a different article than the one shown.
                headerView.setHeaderText(bean.getData().getTitle());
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
        // The WebView is destroyed before the base teardown so that its resources are freed on
        // close.
        webView.destroy();
        super.onDestroy();
    }
}
