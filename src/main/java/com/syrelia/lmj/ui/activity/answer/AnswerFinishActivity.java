/*
 * Shows the result of a finished paper and leads on from it. startActivity packs a
 * FinishAnswerBean and a paper id as extras, and initView reads them back and copies the bean's
 * score, total, right and error values into the four bound text views. processClick uses the
 * bean's score id to restart AnswerActivity, to open DatikaOverActivity or AnswerJieXiActivity, or
 * to close this screen along with those two.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.FinishAnswerBean;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.AppManager;

public class AnswerFinishActivity extends BaseActivity {
    @Bind(R.id.fenshu)
    TextView fenshu;
    @Bind(R.id.tv_sum)
    TextView tv_sum;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_error)
    TextView tv_error;
    FinishAnswerBean finishAnswerBean;
    private String sjid = "";

    /**
     * initView reads the bean back with getSerializableExtra under the same "data" key, so the
     * keys here and there must match.
     */
    public static void startActivity(Context context, FinishAnswerBean data, String sjid) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerFinishActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("sjid", sjid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_finish;
    }

    @Override
    protected void initView() {
        // The screen must be opened through startActivity, because the next lines dereference the
        // bean and its getData without a check.
        finishAnswerBean = (FinishAnswerBean) getIntent().getSerializableExtra("data");
        sjid = getIntent().getStringExtra("sjid");
       fenshu.setText(finishAnswerBean.getData().getScore());
        tv_sum.setText(finishAnswerBean.getData().getTotal());
        tv_right.setText(finishAnswerBean.getData().getRight());
        tv_error.setText(finishAnswerBean.getData().getError());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    @OnClick({R.id.btn_redo, R.id.tv_dtk, R.id.tv_exit, R.id.tv_jiexie})
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_redo:

                // The new answer screen starts before this one finishes, so the result screen is
                // replaced instead of staying below it.
                AnswerActivity.startActivityNEWdo(mActivity, finishAnswerBean.getData().getScoreID());

                mActivity.finish();

                break;

            case R.id.tv_dtk:
                // Unlike btn_redo, tv_dtk and tv_jiexie leave this screen open underneath, so Back
                // returns here.
                DatikaOverActivity.startActivity(mActivity, finishAnswerBean.getData().getScoreID());
                break;
            case R.id.tv_exit:
                // Asks AppManager to finish DatikaOverActivity and AnswerJieXiActivity, the
                // screens that tv_dtk and tv_jiexie open, before this one finishes.
                AppManager.getAppManager().finishActivity(DatikaOverActivity.class);
                AppManager.getAppManager().finishActivity(AnswerJieXiActivity.class);
                mActivity.finish();
                break;
            case R.id.tv_jiexie:
                AnswerJieXiActivity.startActivity(mActivity, finishAnswerBean.getData().getScoreID());
                break;
        }
    }
}
