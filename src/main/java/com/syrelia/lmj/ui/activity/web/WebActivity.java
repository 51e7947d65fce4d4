/*
 * Opens a given address with a given header title, both taken from the intent. initView sets the
 * header and prepares the WebView with JavaScript and an in-app client, and initData loads the
 * address.
 */
package com.syrelia.lmj.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.view.HeaderView;

/**
 * Shows a web page with its title in the header.
 */
public class WebActivity extends BaseActivity {

    HeaderView headerView;
    WebView webView;

    /**
     * The title is only shown in the header, and the url is what the WebView loads.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.header);
        webView = (WebView) findViewById(R.id.webView);
        // The header keeps this passed title and does not follow the titles of pages opened later.
        headerView.setHeaderText(getIntent().getStringExtra("title"));
        // Pages that need scripts would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The url extra is read when loading, so the caller must have set it.
        webView.loadUrl(getIntent().getStringExtra("url"));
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
