/*
 * Shows the explanations of a submitted paper as a pager of question fragments. initView clears
 * the static paper, and requestSj then fetches it by paper id, numbers each question and builds
 * one fragment per question type into dataFrag. Questions with status 0 are also gathered into a
 * parallel wrong-only list. processClick switches the pager between the full and wrong-only lists,
 * pages with wraparound and opens DatikaOverActivity, while shownTi and curIndex track the visible
 * list and page. The collect box reads and updates the current question's id through
 * addSiTiCollect, cancelSiTiCollect and setCollectView, and the paper and curIndex are static so
 * that setAnswer and getShiTiDataBean can reach them without an instance.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.AnswerAdapter;
import com.syrelia.lmj.bean.CommitSjBean;
import com.syrelia.lmj.bean.DtikaEvent;
import com.syrelia.lmj.bean.FinishAnswerBean;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.bean.StrBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.fragment.answer.AnswerFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerJieDaFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerManySelectFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerPanDuanFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerSingleSelectFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerTianKongFragment;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.LogUtils;
import com.syrelia.lmj.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerJieXiActivity extends BaseActivity {
    @Bind(R.id.vp)
    ViewPager answerVp;
    @Bind(R.id.cb_collect)
    CheckBox checkBox;
    @Bind(R.id.cb_all)
    CheckBox cb_all;
    @Bind(R.id.cb_onlyError)
    CheckBox cb_onlyError;
    private AnswerAdapter answerAdapter;
    /**
     * Set to the paper's total exam time once it loads; commitSJ subtracts that same total from it
     * to get the used time.
     */
    public int sumTime = 0;


    /**
     * One fragment per question in paper order, so position k holds the question that requestSj
     * gave page_index k + 1.
     */
    ArrayList<AnswerFragment> dataFrag = new ArrayList<>();
    //只显示答错的题
    ArrayList<AnswerFragment> dataFragOnlyError = new ArrayList<>();
    /**
     * Holds the same questions, in the same order, as dataFragOnlyError holds fragments, so index
     * k matches in both lists.
     */
    ArrayList<ShiTiDataBean.DataBean.SJTKBean> dataOnlyError = new ArrayList<>();
    //当前显示的题目，与 answerVp 的页一一对应
    private List<ShiTiDataBean.DataBean.SJTKBean> shownTi;

    /**
     * Static, so it outlives this activity; that is why initView nulls it before requesting a new
     * paper.
     */
    private static ShiTiDataBean shiTiDataBean;


    public static int state = -1;
    /**
     * Set from the pager position and also used as an index into shownTi for collect state.
     */
    public static int curIndex = -1;

    /**
     * Without an index, the pager stays on the first question.
     */
    public static void startActivity(Context context, String sjId) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerJieXiActivity.class);
        intent.putExtra("sjid", sjId);
        context.startActivity(intent);
    }

    /**
     * index counts from 1: requestSj moves the pager to index - 1 after loading, so 3 opens the
     * third question.
     */
    public static void startActivity(Context context, String sjId, int index) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerJieXiActivity.class);
        intent.putExtra("sjid", sjId);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_jiexi;
    }

    private String sjId = "";

    @Override
    protected void initView() {
        // Clearing the previous paper makes the null checks in the collect listener and in
        // processClick ignore taps until requestSj's reply arrives.
        shiTiDataBean = null;
        sjId = getIntent().getStringExtra("sjid");
        // The adapter wraps the still-empty dataFrag, and requestSj fills that same list before
        // attaching the adapter to the pager.
        answerAdapter = new AnswerAdapter(this.getSupportFragmentManager(), dataFrag);
        answerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and setCurrentItem land here, which keeps curIndex in step with the
                // visible page for the collect box and for iv_pre and iv_next.
                curIndex = position;
                setCollectView();
                // All pages are kept alive offscreen, so selecting one does not run its lifecycle
                // onResume again. Calling it here lets the visible question refresh; position
                // indexes the list the pager shows.
                ((AnswerFragment) answerAdapter.getItem(position)).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A CheckBox has already toggled when onClick runs, so checked means the user asked to
        // collect and unchecked means to cancel.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shiTiDataBean == null) return;
                if (checkBox.isChecked()) {
                    addSiTiCollect();
                } else {
                    cancelSiTiCollect();
                }
            }
        });

        requestSj();
    }

    public void addSiTiCollect() {
        // The question tapped, kept for the answer: the user may page on before it comes.
        final ShiTiDataBean.DataBean.SJTKBean ti = shownTi.get(curIndex);
        // On success, the reply's data string is parsed as the collect id and stored on the
        // question; setCollectView shows any non-zero id as collected.
        CommAPI.addSiTiCollect(mActivity, ti.getTmId(), "0", new CommACallBack<StrBean>(mActivity) {
            @Override
            public void onSuccess(StrBean bean) {
                try {
                    // If the reply is not a number, the stack trace is printed, the id stays
                    // unchanged and the box keeps the state the tap gave it.
                    ti.setId(Integer.parseInt(bean.getData()));
                    setCollectView();
                    ToastUtils.showToast("收藏成功");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void cancelSiTiCollect() {
        final ShiTiDataBean.DataBean.SJTKBean ti = shownTi.get(curIndex);
        // Cancelling sends the id stored by addSiTiCollect, not tmId, then resets it to 0 so that
        // setCollectView unchecks the box.
        CommAPI.cancelSiTiCollect(mActivity, ti.getId(), new CommACallBack<StrBean>(mActivity) {
            @Override
            public void onSuccess(StrBean bean) {
                try {
                    ti.setId(0);
                    setCollectView();
                    ToastUtils.showToast("取消成功");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null until requestSj succeeds, and again once any later instance runs initView.
     */
    public static ShiTiDataBean getShiTiDataBean() {
        return shiTiDataBean;
    }

    public void requestSj() {
        // All list building happens in this callback, so the pager stays empty and processClick
        // stays inactive until the reply arrives.
        CommAPI.getSJJX(mActivity, sjId, new CommACallBack<ShiTiDataBean>(mActivity) {
            @Override
            public void onSuccess(ShiTiDataBean bean) {
                shiTiDataBean = bean;
                // At first the visible list is the full list, matching the adapter built over
                // dataFrag.
                shownTi = bean.getData().getSJTK();
                // An empty list leaves curIndex unchanged and no adapter attached; processClick
                // then returns early because the size is below 1.
                if (bean.getData().getSJTK().size() > 0) {
                    curIndex = 0;
                    int i = 0;
                    for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : bean.getData().getSJTK()) {
                        i++;
                        // page_index counts from 1 and page_sum is the question count, so the
                        // third of 10 questions gets 3 and 10.
                        sjtkBean.page_index = i;
                        sjtkBean.isJieXi = true;
                        sjtkBean.page_sum = bean.getData().getSJTK().size();

                        // dataFrag.get(i - 1) below assumes each question added exactly one
                        // fragment. That holds only when every tmtype is 1 to 5.
                        switch (sjtkBean.getTmtype()) {
                            case 1:
                                dataFrag.add(AnswerJieDaFragment.newInstance(sjtkBean));
                                break;
                            case 2:
                                dataFrag.add(AnswerSingleSelectFragment.newInstance(sjtkBean));
                                break;
                            case 3:
                                dataFrag.add(AnswerManySelectFragment.newInstance(sjtkBean));
                                break;

                            case 4:
                                dataFrag.add(AnswerPanDuanFragment.newInstance(sjtkBean));
                                break;
                            case 5:
                                dataFrag.add(AnswerTianKongFragment.newInstance(sjtkBean));
                                break;
                        }

                        // The wrong-only list reuses the fragment instance instead of building a
                        // new one, so a question's fragment is the same object in both lists.
                        if (sjtkBean.status == 0) {
                            dataFragOnlyError.add(dataFrag.get(i - 1));
                            dataOnlyError.add(sjtkBean);
                        }
                    }
                    // An offscreen limit equal to the page count keeps every fragment created, and
                    // the onPageSelected refresh depends on that.
                    answerVp.setOffscreenPageLimit(answerAdapter.getCount());
                    answerVp.setAdapter(answerAdapter);
                    setCollectView();
                    sumTime = shiTiDataBean.getData().getKSTotleTime();
                    // A missing extra gives -1 and leaves the pager on page 0; index 5 selects
                    // position 4, which fires onPageSelected and updates curIndex.
                    int index = getIntent().getIntExtra("index", -1);
                    if (index != -1) {
                        answerVp.setCurrentItem(index - 1, false);
                    }
                }
            }
        });
    }


    @Override
    @OnClick({R.id.cb_all, R.id.cb_onlyError, R.id.cb_answerPage, R.id.iv_pre, R.id.iv_next, R.id.cb_commit})
    protected void processClick(View v) {
        // A tap before the paper loads, or on an empty paper, is ignored; this try also turns a
        // missing getData into a quiet return.
        try {
            if (shiTiDataBean == null) return;
            if (shiTiDataBean.getData().getSJTK().size() < 1) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            switch (v.getId()) {
                case R.id.cb_all:
                    // page_sum is reset on every question to the size of the list about to be
                    // shown, and page_index to its place in that list.
                    for (ShiTiDataBean.DataBean.SJTKBean e : shiTiDataBean.getData().getSJTK()) {
                        // Every question, including those outside the current list, gets the full
                        // count, so with 10 questions page_sum becomes 10.
                        e.page_sum = dataFrag.size();
                    }
                    showTi(shiTiDataBean.getData().getSJTK());
                    // The new adapter reuses the fragments in dataFrag, so each question's
                    // fragment is the same object in both views.
                    answerAdapter = new AnswerAdapter(getSupportFragmentManager(), dataFrag);
                    answerVp.setOffscreenPageLimit(answerAdapter.getCount());
                    answerVp.setAdapter(answerAdapter);
                    setCollectView();
                    // Only the button for the other list stays visible, so the two taps alternate:
                    // after cb_all, only cb_onlyError can be pressed.
                    cb_all.setVisibility(View.GONE);
                    cb_onlyError.setVisibility(View.VISIBLE);
                    break;
                case R.id.cb_onlyError:
                    cb_all.setVisibility(View.VISIBLE);
                    cb_onlyError.setVisibility(View.GONE);
                    // With 3 of 10 wrong, every question gets page_sum 3 and showTi renumbers the
                    // three wrong ones 1 to 3; cb_all later renumbers all ten.
                    for (ShiTiDataBean.DataBean.SJTKBean e : shiTiDataBean.getData().getSJTK()) {
                        e.page_sum = dataFragOnlyError.size();
                    }
                    showTi(dataOnlyError);
                    answerAdapter = new AnswerAdapter(getSupportFragmentManager(), dataFragOnlyError);
                    answerVp.setOffscreenPageLimit(answerAdapter.getCount());
                    answerVp.setAdapter(answerAdapter);
                    setCollectView();
                    break;
                case R.id.cb_answerPage:
                    //答题卡
                    DatikaOverActivity.startActivity(mActivity, sjId);
                    break;
                case R.id.iv_pre:
                    // Wraps around within the shown list. With 10 questions, pre from 0 goes to 9,
                    // and next from 9 goes to 0.
                    curIndex--;
                    if (curIndex < 0) {
                        curIndex = shownTi.size() - 1;
                    }
                    // With a single question, curIndex wraps back to 0 and the page does not
                    // change, so onPageSelected does not run.
                    answerVp.setCurrentItem(curIndex, false);
                    break;
                case R.id.iv_next:
                    curIndex++;
                    if (curIndex >= shownTi.size()) {
                        curIndex = 0;
                    }
                    answerVp.setCurrentItem(curIndex, false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Numbers the questions about to be shown from 1 and goes back to the first page, as the pager
     * does when it gets a new adapter.
     */
    private void showTi(List<ShiTiDataBean.DataBean.SJTKBean> ti) {
        // From here on, curIndex and setCollectView index this list, not the paper's full list.
        shownTi = ti;
        for (int k = 0; k < ti.size(); k++) {
            ti.get(k).page_index = k + 1;
        }
        curIndex = 0;
    }

    /**
     * Indexes the paper's full question list; before a paper loads, or for an out-of-range
     * position, the exception is caught and the answer is dropped.
     */
    public static void setAnswer(int position, String userAnswer) {
        try {
            shiTiDataBean.getData().getSJTK().get(position).userAnswer = userAnswer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one entry per question in paper order, copying tmId, answer, tmtype and tmfs, and
     * putting userAnswer in tmnr; the entries are sent as JSON.
     */
    public void commitSJ() {
        int allTime = shiTiDataBean.getData().getKSTotleTime();

        ShiTiDataBean.DataBean body = shiTiDataBean.getData();

        CommitSjBean sjBean = new CommitSjBean();
        sjBean.setScoreID(body.getScoreID());
        // sumTime minus the paper's total time, formatted by secToTime.
        sjBean.setHasUseTime(CommonUtil.secToTime(sumTime - allTime));
        sjBean.isTj = 1;
        sjBean.setSjdata(new ArrayList<>());

        for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : body.getSJTK()) {
            CommitSjBean.SjdataBean sjdataBean = new CommitSjBean.SjdataBean();
            sjdataBean.setTmId(sjtkBean.getTmId());
            sjdataBean.setAnswer(sjtkBean.getAnswer());
            sjdataBean.setTmtype(sjtkBean.getTmtype());
            sjdataBean.setTmnr(sjtkBean.userAnswer);
            sjdataBean.setTmfs(sjtkBean.getTmfs());

            sjBean.getSjdata().add(sjdataBean);
        }

        String jsonStr = new Gson().toJson(sjBean);
        LogUtils.i(jsonStr + "--");

        CommAPI.commitSJ(mActivity, jsonStr, new CommACallBack<FinishAnswerBean>(mActivity) {
            @Override
            public void onSuccess(FinishAnswerBean response) {
            }
        });
    }


    /**
     * The handler is created while fields initialise on the UI thread, so the delayed page moves
     * posted by setNextPage run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Moves one page forward after 500 ms and wraps from the last dataFrag page to the first.
     * curIndex changes at once, but the runnable reads it only when it runs, so two quick calls
     * both end two pages ahead.
     */
    public void setNextPage() {
        if (curIndex + 1 >= dataFrag.size()) {
            //到最后一个
            curIndex = 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The jump back to the first page is not animated, while the forward step
                        // in the other branch is.
                        answerVp.setCurrentItem(0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        } else {
            curIndex = curIndex + 1;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        answerVp.setCurrentItem(curIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }


    //清空所有答案
    public void clearAllAnswer() {
        // Clears both the stored answers and each fragment's display. Clearing dataFrag is enough
        // because the wrong-answer list shares its instances.
        for (ShiTiDataBean.DataBean.SJTKBean sjtkBean :
                shiTiDataBean.getData().getSJTK()) {
            // Empty strings replace the stored answers, and commitSJ sends them as tmnr.
            sjtkBean.userAnswer = "";
        }

        for (AnswerFragment fragment : dataFrag) {
            fragment.clearAnswer();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Errors from unregister are caught so they do not disturb the rest of destruction,
            // which super.onDestroy has already run.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendClearAnswerEvent() {
        // Posts on the default EventBus, and only subscribers registered at that moment receive
        // it; sendCommitAnswerEvent works the same way with 110.
        EventBus.getDefault().post(new DtikaEvent(100));
    }

    public static void sendCommitAnswerEvent() {
        EventBus.getDefault().post(new DtikaEvent(110));
    }

    //如果当前题目已经收藏了就显示为已收藏好了
    public void setCollectView(){
        try {
            // An id of 0 means not collected, which is the value cancelSiTiCollect sets. Before
            // the paper loads, shownTi is null, so the catch leaves the box unchanged.
            if(shownTi.get(curIndex).getId() == 0){
                checkBox.setChecked(false);
            }else{
                checkBox.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
