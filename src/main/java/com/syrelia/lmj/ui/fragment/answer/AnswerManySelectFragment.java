/*
 * Shows one multiple-answer question page built from a serialized question bean and lets the user
 * tick any number of options. initView reads the bean from the arguments and builds one
 * SelectOptionView per option. In review mode (isJieXi) it instead disables the options and marks
 * the correct choices and the user's wrong ones. onResume restores ticks from data.userAnswer. The
 * confirm button goes through processClick to setAnswer, which writes the ticked letters back to
 * the bean and to AnswerActivity and moves to the next page, so data.userAnswer is the state
 * shared by setAnswer, onResume and the review display.
 */
package com.syrelia.lmj.ui.fragment.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.ui.activity.answer.AnswerActivity;
import com.syrelia.lmj.ui.view.SelectOptionView;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.ToastUtils;

import java.util.ArrayList;

public class AnswerManySelectFragment extends AnswerFragment {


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
    @Bind(R.id.confirm)
    Button confirm;
    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.sj_answer)
    TextView sj_answer;
    @Bind(R.id.my_answer)
    TextView my_answer;
    @Bind(R.id.il_title)
    View il_title;

    /**
     * Holds the option views in option order, so a list position equals the option's zero-based
     * index used throughout.
     */
    ArrayList<SelectOptionView> selectOptionViewArrayList = new ArrayList<>();
    int selectIndex = -1;

    ShiTiDataBean.DataBean.SJTKBean data;
    /**
     * Copied from the bean in initView; when true, the options are read-only, confirm is hidden
     * and onResume leaves the review marks alone.
     */
    private boolean isJieXi = false;

    /**
     * Passes the question through the arguments bundle under the key "data", which initView reads
     * back; the bean must be Serializable for putSerializable.
     */
    public static AnswerManySelectFragment newInstance(ShiTiDataBean.DataBean.SJTKBean data) {
        AnswerManySelectFragment fragment = new AnswerManySelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        try {
            // Everything up to the catch assumes the arguments hold the bean. Any exception is
            // printed and the rest of this block is skipped, leaving the views partly filled.
            data = (ShiTiDataBean.DataBean.SJTKBean) getArguments().getSerializable("data");
            isJieXi = data.isJieXi;
            tv_curPage.setText("" + data.page_index);
            tv_allPage.setText("" + data.page_sum);
            tv_question.setText(data.getTmnr());
            // Clearing both the container and the list first keeps them in step if initView runs
            // again on the same fragment.
            ll_item.removeAllViews();
            selectOptionViewArrayList.clear();
            // Options arrive as one string separated by the literal "$$$$"; for example
            // "x$$$$y$$$$z" gives three options at indexes 0, 1 and 2.
            String[] options = data.getAppanswer().split("\\$\\$\\$\\$");
            for (int i = 0; i < options.length; i++) {
                final SelectOptionView selectOptionView = new SelectOptionView(mActivity, i, options[i]);
                selectOptionViewArrayList.add(selectOptionView);
                selectOptionView.setTag(i);
                ll_item.addView(selectOptionView);

                if (isJieXi) {
                    selectOptionView.setEnabled(false);
                } else {
                    selectOptionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SelectOptionView optionView = (SelectOptionView) view;
                            // Each tap toggles only that option, so any mix can be ticked; nothing
                            // is saved until confirm is pressed.
                            optionView.setCheck(!optionView.isCheck);
                        }
                    });
                }
            }
            tv_type.setText(data.typeName + "（" + data.getTmfs() + "分)");

            if (isJieXi) {
                confirm.setVisibility(View.GONE);

                // Status 1 shows the right marker and colours the user's answer with doright; any
                // other status shows the error marker and uses doerror.
                if (data.status == 1) {
                    tv_error.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    my_answer.setTextColor(mActivity.getResources().getColor(R.color.doright));
                } else {
                    tv_error.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                    my_answer.setTextColor(mActivity.getResources().getColor(R.color.doerror));
                }

                ll_answer.setVisibility(View.VISIBLE);

                if (isJieXi) {

                    // Marks every option in the correct answer: each letter's CommonUtil number
                    // minus one is the option index, and an index outside the list falls back to
                    // option 0. For answer "AC", if CommonUtil gives 1 and 3, options 0 and 2 get
                    // the right look, and sj_answer shows "A、C" once the trailing separator is
                    // cut.
                    char[] answers = data.getAnswer().toCharArray();
                    String letters = "";
                    if (answers != null) {
                        int i = 0;
                        int length = answers.length;
                        while (i < length) {
                            char letter = answers[i];
                            int optionIndex = CommonUtil.getStringABCTo123(letter + "") - 1;
                            if (optionIndex < 0 || optionIndex >= selectOptionViewArrayList.size()) {
                                optionIndex = 0;
                            }
                            selectOptionViewArrayList.get(optionIndex).setDoRightView();
                            letters += letter + "、";
                            i++;
                        }
                        if (letters.length() > 0)
                            sj_answer.setText(letters.substring(0, letters.length() - 1).toUpperCase());
                    }

                    // The stored user answer is letters joined by "|", so removing the bars leaves
                    // one letter per char. Only letters not found in the correct answer get the
                    // error look, but all of them are listed in my_answer.
                    char[] myAnswers = data.userAnswer.replaceAll("\\|", "").toCharArray();
                    letters = "";
                    if (myAnswers != null)
                        for (char letter : myAnswers) {
                            if (!data.getAnswer().contains(letter + "")) {
                                int optionIndex = CommonUtil.getStringABCTo123(letter + "") - 1;
                                selectOptionViewArrayList.get(optionIndex).setDoErrorView();
                            }
                            letters += letter + "、";
                        }
                    if (letters.length() > 0)
                        my_answer.setText(letters.substring(0, letters.length() - 1).toUpperCase());

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception above; in detail mode the answer panel and the title view
        // are hidden regardless of what review mode showed.
        if (data.isDetail) {
            ll_answer.setVisibility(View.GONE);
            il_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // In review mode the marks drawn by initView are left as they are.
            if (isJieXi)
                return;

            // Clears all ticks first, then re-ticks each "|"-separated letter in data.userAnswer
            // at its CommonUtil number minus one, so the screen matches the last confirmed answer.
            for (SelectOptionView so : selectOptionViewArrayList) {
                so.setCheck(false);
            }

            if (!TextUtils.isEmpty(data.userAnswer)) {
                String[] userAnswers = data.userAnswer.split("\\|");
                for (String userAnswer : userAnswers) {
                    int index = CommonUtil.getStringABCTo123(userAnswer) - 1;
                    selectOptionViewArrayList.get(index).setCheck(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick(R.id.confirm)
    protected void processClick(View v) {
        // Only the confirm id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.confirm:
                setAnswer();
                break;
        }
    }

    public void setAnswer() {
        String answer = "";
        int index = 0;
        // Builds the answer from ticked options in list order using a 1-based counter. For
        // example, options 1 and 3 ticked give the letters CommonUtil returns for "1" and "3",
        // each followed by "|", and the last bar is removed below.
        for (SelectOptionView optionView : selectOptionViewArrayList) {
            index++;
            if (optionView.isCheck) {
                answer += CommonUtil.getString123ToABC(index + "") + "|";
            }
        }
        // With nothing ticked, a toast is shown and nothing is saved or advanced.
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showToast("请选择答案");
            return;
        }

        answer = answer.substring(0, answer.length() - 1);

        data.userAnswer = answer;
        // page_index counts from 1, while the position passed to AnswerActivity counts from 0.
        AnswerActivity.setAnswer(data.page_index - 1, answer);
        // Moves to the next page only when hosted by AnswerActivity; the answer is saved either
        // way.
        if (mActivity instanceof AnswerActivity) {
            ((AnswerActivity) mActivity).setNextPage();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_answer_manyselect;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearAnswer() {

    }

    @Override
    public void setJiaoJiaoUi() {

    }
}
