/*
 * Shows one free-text question page and collects its answer. newInstance packs the question bean
 * into the arguments. initView reads it back and fills in the page counters, the question and the
 * type label, and switches to a read-only review layout when the bean's isJieXi flag is set.
 * Confirming stores the trimmed answer on the bean and in AnswerActivity, then asks the host to
 * move to the next page. onResume refills the field from the bean.
 */
package com.syrelia.lmj.ui.fragment.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.ui.activity.answer.AnswerActivity;
import com.syrelia.lmj.ui.view.SelectOptionView;
import com.syrelia.lmj.utils.ToastUtils;

import java.util.ArrayList;

public class AnswerJieDaFragment extends AnswerFragment {

    @Bind(R.id.ll_item)
    LinearLayout ll_item;

    @Bind(R.id.tv_type)
    TextView tv_type;

    @Bind(R.id.tv_curPage)
    TextView tv_curPage;

    @Bind(R.id.tv_allPage)
    TextView tv_allPage;

    @Bind(R.id.il_title)
    View il_title;


    @Bind(R.id.tv_question)
    TextView tv_question;

    @Bind(R.id.et_answer)
    EditText et_answer;

    @Bind(R.id.confirm)
    Button confirm;

    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;

    @Bind(R.id.sj_answer)
    TextView sj_answer;


    /**
     * Read from the arguments in initView; its userAnswer holds the last confirmed answer between
     * resumes.
     */
    ShiTiDataBean.DataBean.SJTKBean data;
    ArrayList<SelectOptionView> selectOptionViewArrayList = new ArrayList<>();
    int selectIndex = -1;

    private boolean isJieXi = false;

    /**
     * The bean is stored as Serializable under the key "data", the same key initView reads.
     */
    public static AnswerJieDaFragment newInstance(ShiTiDataBean.DataBean.SJTKBean data) {
        AnswerJieDaFragment myFragment = new AnswerJieDaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected void initView() {
        data = (ShiTiDataBean.DataBean.SJTKBean) getArguments().getSerializable("data");
        isJieXi = data.isJieXi;
        tv_curPage.setText(data.page_index + "");
        tv_allPage.setText(data.page_sum + "");
        tv_question.setText(data.getTmnr());
        // The label appends the value of getTmfs() in parentheses: typeName T with 5 gives
        // "T（5分)".
        tv_type.setText(data.typeName + "（" + data.getTmfs() + "分)");
        // Review mode hides the confirm button, disables the field and fills it with the saved
        // answer, and reveals the correct-answer panel.
        if (isJieXi) {
            confirm.setVisibility(View.GONE);
            et_answer.setEnabled(false);
            et_answer.setText(data.userAnswer);
            ll_answer.setVisibility(View.VISIBLE);
            sj_answer.setText(data.getAnswer());
        }

        // isDetail hides the page header, whether or not review mode is on.
        if (data.isDetail) {
            il_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void requestData() {

    }

    @OnClick(R.id.confirm)
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                setAnswer();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Puts the last confirmed answer back in the field, so text typed but not confirmed is
        // replaced when the page resumes.
        et_answer.setText(data.userAnswer);
    }

    @Override
    public void setJiaoJiaoUi() {

    }

    private void setAnswer() {
        // Blank or whitespace-only input shows a toast and records nothing.
        String answer = et_answer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showToast("请输入答案");
            return;
        }
        data.userAnswer = answer;
        // The activity's slot is page_index minus one, so page 3 is stored at index 2.
        AnswerActivity.setAnswer(data.page_index - 1, answer);
        if (mActivity instanceof AnswerActivity) {
            ((AnswerActivity) mActivity).setNextPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearAnswer() {
        // Only the visible text is cleared; data.userAnswer is kept, so the next onResume puts it
        // back.
        et_answer.setText("");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_answer_jieda;
    }
}
