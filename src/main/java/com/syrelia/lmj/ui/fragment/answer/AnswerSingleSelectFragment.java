/*
 * Shows one single-choice question and records the chosen option. initView reads the question bean
 * from the arguments and builds one SelectOptionView per option. Tapping an option only moves the
 * check mark; confirm calls setSelect, which stores the answer in the bean and in AnswerActivity,
 * then advances the page. In review mode options are disabled and the correct and user answers are
 * marked, and onResume restores check marks from the bean's stored answer.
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

/**
 *单选题
 */
public class AnswerSingleSelectFragment extends AnswerFragment {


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
    @Bind(R.id.confirm)
    Button confirm;
    /**
     * Holds one view per option, and the list position equals the option's tag and zero-based
     * index.
     */
    ArrayList<SelectOptionView> selectOptionViewArrayList = new ArrayList<>();
    /**
     * One-based index of the last confirmed option, or -1 before any confirm. Because the field
     * survives view recreation, initView re-applies it through setSelect.
     */
    int selectIndex = -1;
    String answer = "";
    ShiTiDataBean.DataBean.SJTKBean data = null;
    /**
     * Copied from the bean's isJieXi flag in initView. When true, options are disabled, confirm is
     * hidden, and the correct and wrong answers are drawn.
     */
    private boolean isJieXi = false;
    /**
     * Passes the bean as a Serializable under "data", which initView reads back.
     */
    public static AnswerSingleSelectFragment newInstance(ShiTiDataBean.DataBean.SJTKBean data) {
        AnswerSingleSelectFragment instance = new AnswerSingleSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Takes a zero-based position. Example: position 2 checks the third view, sets selectIndex to
     * 3 and converts "3" through getString123ToABC. An out-of-range position throws after all
     * options are already unchecked, and the catch leaves nothing saved.
     */
    public void setSelect(int position){
        try {
            for(SelectOptionView selectOptionView : selectOptionViewArrayList){
                selectOptionView.setCheck(false);
            }

            selectOptionViewArrayList.get(position).setCheck(true);
            selectIndex = position + 1;
            answer = CommonUtil.getString123ToABC(selectIndex + "");
            data.userAnswer = answer;
            // The activity's answer slot is page_index - 1, so the shown page number is one-based.
            AnswerActivity.setAnswer(data.page_index -1,answer);
            if(mActivity instanceof AnswerActivity){
                ((AnswerActivity) mActivity).setNextPage();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        try {
            // Everything inside this try is skipped on the first exception, but the selectIndex
            // and isDetail steps after the catch still run.
            data = (ShiTiDataBean.DataBean.SJTKBean) getArguments().getSerializable("data");
            isJieXi = data.isJieXi;
            answer = data.userAnswer;
            tv_curPage.setText(data.page_index+"");
            tv_allPage.setText(data.page_sum+"");
            tv_question.setText(data.getTmnr());
            ll_item.removeAllViews();
            selectOptionViewArrayList.clear();
            // Options are separated by a literal "$$$$" (escaped for regex), and each piece
            // becomes one option in order.
            String[] items = data.getAppanswer().split("\\$\\$\\$\\$");
            for(int index = 0;index<items.length;index++){
                String item = items[index];
                SelectOptionView selectOptionView = new SelectOptionView(mActivity,index,item);
                selectOptionViewArrayList.add(selectOptionView);
                selectOptionView.setTag(index);
                ll_item.addView(selectOptionView);
                tv_type.setText(data.typeName+"（"+data.getTmfs()+"分)");

                if(isJieXi){
                    selectOptionView.setEnabled(false);
                    confirm.setVisibility(View.GONE);
                }else {
                    // A tap only records curSelectIndex and moves the check mark; nothing is saved
                    // until confirm.
                    selectOptionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            curSelectIndex = (int) view.getTag();

                            for(SelectOptionView selectOptionView : selectOptionViewArrayList){
                                selectOptionView.setCheck(false);
                            }

                            selectOptionViewArrayList.get(curSelectIndex).setCheck(true);

                        }
                    });
                }

            }

            if(isJieXi){
                // status 1 shows the right marker and colors the user's answer with doright; any
                // other value shows the error marker with doerror.
                if(data.status ==1){
                    tv_error.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    my_answer.setTextColor(mActivity.getResources().getColor(R.color.doright));

                }else {
                    tv_error.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                    my_answer.setTextColor(mActivity.getResources().getColor(R.color.doerror));

                }
                ll_answer.setVisibility(View.VISIBLE);

                if(isJieXi){
                    // Each letter of the correct answer is mapped to a one-based index and then
                    // reduced by one. Indexes out of range fall back to option 0. The letters are
                    // joined with "、", the trailing separator is cut and the result is uppercased,
                    // so "b" shows as "B".
                    char[] answers = data.getAnswer().toCharArray();
                    String answerStr = "";
                    if(answers != null){
                        for(char charAns : answers){
                            int ansIndex = CommonUtil.getStringABCTo123(charAns + "") - 1;
                            if(ansIndex < 0 || ansIndex>=selectOptionViewArrayList.size()){
                                ansIndex = 0;
                            }
                            selectOptionViewArrayList.get(ansIndex).setDoRightView();
                            answerStr = answerStr+charAns + "、";
                        }
                        if(answerStr.length() >0){
                            sj_answer.setText(answerStr.substring(0,answerStr.length() -"、".length()).toUpperCase());
                        }
                    }
                    // The "|" separators are stripped from the user answer, and each letter absent
                    // from the correct answer marks its option as wrong. There is no range clamp
                    // here, so an unmapped letter throws into the catch.
                    char[] myAnswers = data.userAnswer.replaceAll("\\|","").toCharArray();
                    String myAnswerStr = "";
                    if(myAnswers != null){
                        for(char charAns : myAnswers){
                            if(!data.getAnswer().contains(charAns+"")){
                                int  ansIndex = CommonUtil.getStringABCTo123(charAns + "") - 1;
                                selectOptionViewArrayList.get(ansIndex).setDoErrorView();
                            }
                            myAnswerStr = myAnswerStr+charAns + "、";

                        }
                        if(myAnswerStr.length() >0){
                            my_answer.setText(myAnswerStr.substring(0,myAnswerStr.length() -"、".length()).toUpperCase());
                        }
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Re-commits the earlier confirmed choice when the view is rebuilt. This also calls
        // setAnswer and setNextPage again.
        if(selectIndex >-1){
            setSelect(selectIndex - 1);
        }

        // Detail mode hides the answer panel and title, even after review mode made the panel
        // visible.
        if(data.isDetail){
            ll_answer.setVisibility(View.GONE);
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
        try {
            // Review mode keeps the marks drawn by initView untouched.
            if(isJieXi){
                return;
            }
            for(SelectOptionView selectOptionView : selectOptionViewArrayList){
                selectOptionView.setCheck(false);
            }
            if(!TextUtils.isEmpty(data.userAnswer)){
                // The stored answer is split on "|" and each piece is mapped to a zero-based
                // option. curSelectIndex is not restored, so confirm needs a fresh tap.
                String[] userAnswers = data.userAnswer.split("\\|");
                for(String userAnswerStr : userAnswers){
                    int position = CommonUtil.getStringABCTo123(userAnswerStr) - 1;
                    selectOptionViewArrayList.get(position).setCheck(true);

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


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
                // A negative index means no option was tapped since the last clear, so the user is
                // asked to pick one.
                if(curSelectIndex < 0){
                    ToastUtils.showToast("请选择答案");
                }else {
                    setSelect(curSelectIndex);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_answer_single;
    }

    /**
     * Zero-based index of the last tapped option, or -1 if none has been tapped. clearAnswer resets
     * it to -1.
     */
    int curSelectIndex = -1;

    /**
     * Clears the bean's answer, the tap index and all check marks. selectIndex and the value
     * already passed to AnswerActivity are left unchanged.
     */
    @Override
    public void clearAnswer() {
        answer = "";
        data.userAnswer = "";
        curSelectIndex = -1;
        for(SelectOptionView view : selectOptionViewArrayList){
            view.setCheck(false);
        }
    }


}
