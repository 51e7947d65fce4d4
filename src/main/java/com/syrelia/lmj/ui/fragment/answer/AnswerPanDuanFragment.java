/*
 * Shows one true/false question page from a serialized question bean, where a single tap both
 * chooses the answer and submits it. initView reads the bean and builds an option view for each
 * "$$$$"-separated option. Each tap then calls setSelect, or in review mode the options are
 * disabled and right and wrong choices are marked. setSelect ticks one option, stores its letter
 * in the answer field, in data.userAnswer and in AnswerActivity, then advances the page. onResume
 * restores ticks from data.userAnswer and clearAnswer empties it, so that field is the state
 * shared by these paths.
 */
package com.syrelia.lmj.ui.fragment.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.ui.activity.answer.AnswerActivity;
import com.syrelia.lmj.ui.view.SelectOptionView;
import com.syrelia.lmj.utils.CommonUtil;

import java.util.ArrayList;

public class AnswerPanDuanFragment extends AnswerFragment {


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
     * Option views in option order; a list position is the zero-based option index.
     */
    ArrayList<SelectOptionView> selectOptionViewArrayList = new ArrayList<>();
    /**
     * Starts at -1 for no choice; setSelect stores the chosen option's 1-based number here.
     */
    int selectIndex = -1;
    /**
     * Mirrors data.userAnswer: copied from the bean in initView, replaced in setSelect and emptied
     * by clearAnswer.
     */
    String answer = "";
    ShiTiDataBean.DataBean.SJTKBean data = null;
    private boolean isJieXi = false;

    public static AnswerPanDuanFragment newInstance(ShiTiDataBean.DataBean.SJTKBean data) {
        AnswerPanDuanFragment fragment = new AnswerPanDuanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initListener() {

    }

    /**
     * Unticks every option before ticking the one at index, so at most one stays ticked. index
     * plus one goes to CommonUtil to get the answer letter; a tap on the second option gives index
     * 1, selectIndex 2 and the letter CommonUtil returns for "2". An index outside the list throws
     * after the unticking, the catch prints it, and nothing is saved.
     */
    public void setSelect(int index) {
        try {
            for (SelectOptionView so : selectOptionViewArrayList) {
                so.setCheck(false);
            }
            selectOptionViewArrayList.get(index).setCheck(true);
            selectIndex = index + 1;
            answer = CommonUtil.getString123ToABC(selectIndex + "");
            data.userAnswer = answer;
            // The answer is stored at page_index minus one because pages count from 1, and the
            // next page opens only when the host is AnswerActivity.
            AnswerActivity.setAnswer(data.page_index - 1, answer);
            if (mActivity instanceof AnswerActivity) {
                ((AnswerActivity) mActivity).setNextPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        try {
            data = (ShiTiDataBean.DataBean.SJTKBean) getArguments().getSerializable("data");
            isJieXi = data.isJieXi;
            answer = data.userAnswer;
            tv_curPage.setText("" + data.page_index);
            tv_allPage.setText("" + data.page_sum);
            tv_question.setText(data.getTmnr());
            ll_item.removeAllViews();
            selectOptionViewArrayList.clear();
            String[] options = data.getAppanswer().split("\\$\\$\\$\\$");
            for (int i = 0; i < options.length; i++) {
                SelectOptionView selectOptionView = new SelectOptionView(mActivity, i, options[i]);
                selectOptionViewArrayList.add(selectOptionView);
                selectOptionView.setTag(i);
                ll_item.addView(selectOptionView);
                // The type label and score are written on every pass of the loop, always with the
                // same text.
                tv_type.setText(data.typeName + "（" + data.getTmfs() + "分)");

                if (isJieXi) {
                    selectOptionView.setEnabled(false);
                } else {
                    selectOptionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag set above holds the option's index, which is passed straight
                            // to setSelect.
                            setSelect((Integer) view.getTag());
                        }
                    });
                }
            }

            if (isJieXi) {
                // Status 1 shows the right marker and the doright colour for the user's answer;
                // anything else shows the error marker and doerror.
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

                    // Each letter of the correct answer becomes an index equal to its CommonUtil
                    // number minus one, clamped to option 0 when out of range, and that option
                    // gets the right look. The letters are listed in sj_answer with "、" between
                    // them and the trailing separator cut, so "A、" becomes "A".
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

                    // Bars are stripped from the stored answer so each char is one letter. Letters
                    // absent from the correct answer get the error look, and all of them are shown
                    // in my_answer.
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
        // If setSelect already ran on this fragment, a rebuilt view gets that option ticked again.
        // Because this goes through setSelect, the answer is saved again and the next page is
        // requested again.
        if (selectIndex > -1) {
            setSelect(selectIndex - 1);
        }
        // Runs even if setup above threw; detail mode hides the answer panel and the title view.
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
    protected void processClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Review marks drawn by initView are left untouched.
            if (isJieXi)
                return;

            // Ticks are cleared and then set again from the "|"-separated letters in
            // data.userAnswer, each at its CommonUtil number minus one; a single answer yields one
            // letter.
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
    protected int getLayout() {
        return R.layout.fragment_answer_single;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearAnswer() {
        // Empties both the answer field and data.userAnswer and unticks every option, so a later
        // onResume also shows no choice.
        answer = "";
        data.userAnswer = "";
        for (SelectOptionView so : selectOptionViewArrayList) {
            so.setCheck(false);
        }
    }

    @Override
    public void setJiaoJiaoUi() {

    }
}
