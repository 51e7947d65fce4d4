/*
 * Fragment that only supplies R.layout.fragment_cust_order; its view setup, listener, data,
 * lazy-load and click hooks are all empty, so it shows that layout unchanged.
 */
package com.syrelia.lmj.ui.fragment;

import android.view.View;

import com.syrelia.lmj.R;

public class CustOrderFragment extends BaseFragment {
    @Override
    protected int getLayout() {
        return R.layout.fragment_cust_order;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void processClick(View v) {
    }
}
