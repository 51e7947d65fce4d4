/*
 * Shows a menu of three entries. Each entry opens MessageActivity already set to one category
 * through its own static launcher. Apart from the layout id and click routing, the lifecycle hooks
 * do nothing.
 */
package com.syrelia.lmj.ui.activity.infos;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.BaseActivity;

public class KsznActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kszn;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * This is a plain launch with no extras, because the screen needs no input.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, KsznActivity.class);
        context.startActivity(intent);
    }

    /**
     * The annotation lists the same three ids that the generated binder wires. A view with any
     * other id reaches the switch and does nothing.
     */
    @OnClick({R.id.r1,R.id.r2,R.id.r3})
    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.r1:
                MessageActivity.startActivity4ksznBKLC(mActivity);
                break;
            case R.id.r2:
                MessageActivity.startActivity4ksznZKZBB(mActivity);
                break;
            case R.id.r3:
                MessageActivity.startActivity4ksznKSXZ(mActivity);
                break;
        }
    }
}
