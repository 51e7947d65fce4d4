/*
 * Shows one fill-in question with a text box for the answer. initView reads the bean from the
 * arguments and fills the header. onResume refills the box from the bean's stored answer, and
 * confirm trims the text, stores it in the bean and AnswerActivity, then advances the page. In
 * review mode the box is read-only, confirm is hidden and the correct answer is shown.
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

/**
 * 填空
 */
public class AnswerTianKongFragment extends AnswerFragment {

    @Bind(R.id.ll_item)
    LinearLayout ll_item;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_curPage)
    TextView tv_curPage;
    @Bind(R.id.tv_allPage)
    TextView tv_allPage;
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
    @Bind(R.id.il_title)
    View il_title;
    ArrayList<SelectOptionView> selectOptionViewArrayList = new ArrayList<>();
    int selectIndex = -1;
    ShiTiDataBean.DataBean.SJTKBean data;
    private boolean isJieXi = false;
    /**
     * The bean travels as a Serializable under "data" and is read back in initView.
     */
    public static AnswerTianKongFragment newInstance(ShiTiDataBean.DataBean.SJTKBean data) {
        AnswerTianKongFragment instance = new AnswerTianKongFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initView() {
        // Unlike the single-choice fragment, this method has no try, so a missing argument or bean
        // field throws here.
        data = (ShiTiDataBean.DataBean.SJTKBean) getArguments().getSerializable("data");
        isJieXi = data.isJieXi;
            tv_curPage.setText(data.page_index+"");
            tv_allPage.setText(data.page_sum+"");
            tv_question.setText(data.getTmnr());
        tv_type.setText(data.typeName+"（"+data.getTmfs()+"分)");
        // Review mode locks the box, shows the user's saved answer and reveals the correct one.
        if(isJieXi){
            confirm.setVisibility(View.GONE);
            et_answer.setEnabled(false);
            et_answer.setText(data.userAnswer);
            ll_answer.setVisibility(View.VISIBLE);
            sj_answer.setText(data.getAnswer());
        }
        // Detail mode hides only the title; the answer panel's visibility is set by review mode
        // alone.
        if(data.isDetail){
            il_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setJiaoJiaoUi() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so text typed but not confirmed is replaced by the last confirmed
        // answer.
        et_answer.setText(data.userAnswer);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    @OnClick({R.id.confirm})
    protected void processClick(View view) {
        switch (view.getId()){
            case R.id.confirm:
                setAnswer();
                break;
        }
    }

    private void setAnswer() {
        // Surrounding whitespace is trimmed first, so an all-space entry counts as empty and only
        // triggers the prompt.
        String answer = et_answer.getText().toString().trim();
        if(TextUtils.isEmpty(answer)){
            ToastUtils.showToast("请输入答案");
        }else {
            data.userAnswer = answer;
            // page_index is one-based, so the answer goes into slot page_index - 1.
            AnswerActivity.setAnswer(data.page_index -1,answer);
            if(mActivity instanceof AnswerActivity){
                ((AnswerActivity) mActivity).setNextPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears only the text box; data.userAnswer is kept, so the next onResume puts the old answer
     * back.
     */
    @Override
    public void clearAnswer() {
        et_answer.setText("");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_answer_jieda;
    }
}
