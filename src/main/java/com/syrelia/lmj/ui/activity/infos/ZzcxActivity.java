/*
 * Shows a menu of three lookups. Each lookup opens WebActivity with a title and a fixed web
 * address. The first two entries load the same address under different titles, and the third loads
 * a different site. The lifecycle hooks are empty.
 */
package com.syrelia.lmj.ui.activity.infos;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.activity.web.WebActivity;

public class ZzcxActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zzcx;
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
     * This is a plain launch with no extras, because the menu needs no input.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ZzcxActivity.class);
        context.startActivity(intent);
    }

    /**
     * The annotation lists the same ids that the generated binder wires. A click from any other
     * view falls through the switch and does nothing.
     */
    @OnClick({R.id.r1,R.id.r2,R.id.r3})
    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.r1:
                WebActivity.startActivity(mActivity, "座位查询", "http://cx.sceea.cn/");
                break;
            case R.id.r2:
                WebActivity.startActivity(mActivity, "成绩查询", "http://cx.sceea.cn/");
                break;
            case R.id.r3:
                WebActivity.startActivity(mActivity, "考籍查询", "http://kj.sceea.cn/");
                break;
        }
    }
}
