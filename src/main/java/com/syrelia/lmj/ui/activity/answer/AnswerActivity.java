/*
 * Runs a timed exam. It loads a paper for the ids passed in the launching intent, builds one pager
 * page per question and counts the exam time down in the header, then sends the answers either as
 * a final submit or as a save to continue later. The loaded paper and the current index are
 * static, so the static helpers (setAnswer, tongjiUnAnswerNum and the send* event posters) reach
 * them from other code. Answers go into each question's userAnswer and from there into the JSON
 * built by commitSJ. Submit, save and clear can also arrive as DtikaEvent codes over EventBus. One
 * Handler drives both the one-second countdown and the delayed page turns, and commitSJ clears it.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.syrelia.lmj.ui.dlg.CommDialog;
import com.syrelia.lmj.ui.dlg.DlgInterface;
import com.syrelia.lmj.ui.fragment.answer.AnswerFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerJieDaFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerManySelectFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerPanDuanFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerSingleSelectFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerTianKongFragment;
import com.syrelia.lmj.ui.view.HeaderView;
import com.syrelia.lmj.utils.AppManager;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerActivity extends BaseActivity {
    @Bind(R.id.vp)
    ViewPager answerVp;
    @Bind(R.id.headview)
    HeaderView headview;
    @Bind(R.id.cb_collect)
    CheckBox checkBox;
    private AnswerAdapter answerAdapter;
    /**
     * Seconds left in the exam: set to the paper's total minutes times 60 when the paper loads,
     * and lowered by one on each tick.
     */
    public int sumTime = 0;
    ArrayList<AnswerFragment> dataFrag = new ArrayList<>();
    /**
     * Zero-based index of the shown question, -1 until a non-empty paper loads; page changes, the
     * prev/next buttons and setNextPage all move it.
     */
    public static int curIndex = -1;
    public static int state = -1;
    private String sjId = "";//试卷id
    private String scoreID = "";

    /**
     * Null until requestSj succeeds; static so the static helpers below can read and change
     * answers.
     */
    private static ShiTiDataBean shiTiDataBean;

    /**
     * Only sjid is set here; scoreID and isContinue fall back to "0" in initView.
     */
    public static void startActivity(Context context, String sjId) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerActivity.class);
        intent.putExtra("sjid", sjId);
        context.startActivity(intent);
    }

    public static void startActivityNEWdo(Context context, String scoreID) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerActivity.class);
        intent.putExtra("scoreID", scoreID);
        context.startActivity(intent);
    }

    private String isContinue = "";

    /**
     * Same as startActivityNEWdo, but also sets isContinue to "1", which requestSj passes to the
     * server.
     */
    public static void startActivityContinuedo(Context context, String scoreID) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerActivity.class);
        intent.putExtra("scoreID", scoreID);
        intent.putExtra("isContinue", "1");
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Registration happens here and is undone in onDestroy; without it the DtikaEvent handler
        // below never runs.
        EventBus.getDefault().register(this);
        return R.layout.activity_answer;
    }

    @Override
    protected void initView() {
        // Cleared first so static readers never see an earlier exam's paper while this one loads.
        shiTiDataBean = null;
        sjId = getIntent().getStringExtra("sjid");
        scoreID = getIntent().getStringExtra("scoreID");
        isContinue = getIntent().getStringExtra("isContinue");
        // Missing extras become "0", so requestSj always sends a value for each of the three ids.
        if (TextUtils.isEmpty(sjId)) {
            sjId = "0";
        }
        if (TextUtils.isEmpty(scoreID)) {
            scoreID = "0";

        }
        if (TextUtils.isEmpty(isContinue)) {
            isContinue = "0";
        }
        answerAdapter = new AnswerAdapter(getSupportFragmentManager(), dataFrag);
        answerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                curIndex = position;
                setCollectView();
                // The offscreen limit keeps every page alive, so the shown fragment's onResume is
                // called directly here.
                dataFrag.get(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //点击收藏按钮事件
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shiTiDataBean == null) return;
                if (checkBox.isChecked()) {//收藏
                    addSiTiCollect();
                } else {//取消收藏
                    cancelSiTiCollect();
                }
            }
        });
        requestSj();
    }

    public void addSiTiCollect() {
        // The question tapped, kept for the answer: the user may page on before it comes.
        final ShiTiDataBean.DataBean.SJTKBean ti = shiTiDataBean.getData().getSJTK().get(curIndex);
        // On success the reply is parsed as the question's new collect id, which makes
        // setCollectView show the box checked; a reply that is not a number leaves the id
        // unchanged.
        CommAPI.addSiTiCollect(mActivity, ti.getTmId(), "0", new CommACallBack<StrBean>(mActivity) {
            @Override
            public void onSuccess(StrBean data) {
                try {
                    ti.setId(Integer.parseInt(data.getData()));
                    setCollectView();
                    ToastUtils.showToast("收藏成功");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void cancelSiTiCollect() {
        final ShiTiDataBean.DataBean.SJTKBean ti = shiTiDataBean.getData().getSJTK().get(curIndex);
        // Sends the collect id stored by addSiTiCollect; on success the id goes back to 0, which
        // setCollectView reads as not collected.
        CommAPI.cancelSiTiCollect(mActivity, ti.getId(), new CommACallBack<StrBean>(mActivity) {
            @Override
            public void onSuccess(StrBean data) {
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

    @Override
    protected void initData() {

    }

    public static ShiTiDataBean getShiTiDataBean() {
        return shiTiDataBean;
    }

    public void requestSj() {
        CommAPI.getKSSJ(mActivity, sjId, scoreID, isContinue, new CommACallBack<ShiTiDataBean>(mActivity) {
            @Override
            public void onSuccess(ShiTiDataBean data) {
                shiTiDataBean = data;
                // With an empty question list, the pager gets no adapter, curIndex is left as it
                // was and the countdown never starts.
                if (data.getData().getSJTK().size() > 0) {
                    curIndex = 0;//初始化
                    int i=0;
                    for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : shiTiDataBean.getData().getSJTK()) {
                        // page_index is 1-based and page_sum is the question count, so three
                        // questions get 1/3, 2/3 and 3/3.
                        sjtkBean.page_index=++i;
                        sjtkBean.page_sum=shiTiDataBean.getData().getSJTK().size();
                        // Picks the page type from tmtype 1 to 5; a question of any other type
                        // gets no page.
                        switch (sjtkBean.getTmtype()) {
                            case 1://简答答题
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
                    }
                    // With the limit equal to the page count, no page is destroyed while paging,
                    // so inputs on other pages stay in place.
                    answerVp.setOffscreenPageLimit(answerAdapter.getCount());//不销毁页面
                    answerVp.setAdapter(answerAdapter);
                    setCollectView();
                    //开始计时
                    sumTime = shiTiDataBean.getData().getKSTotleTime() * 60;
                    // For example, 45 total minutes gives sumTime 2700, shown before the first
                    // tick.
                    headview.setHeaderText("倒计时" + CommonUtil.secToTime(sumTime));
                    handler.sendEmptyMessageDelayed(111, 1000);
                }
            }
        });
    }

    @OnClick({R.id.cb_commit, R.id.iv_pre, R.id.iv_next, R.id.cb_answerPage})
    @Override
    protected void processClick(View v) {
        try {
            // Clicks do nothing until a paper with at least one question has loaded.
            if (shiTiDataBean == null) return;
            if (shiTiDataBean.getData().getSJTK().size() < 1) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            switch (v.getId()) {
                case R.id.cb_answerPage:
                    Intent intent = new Intent(mActivity, DatikaDoingActivity.class);
                    // The answer card's chosen page comes back through onActivityResult.
                    mActivity.startActivityForResult(intent, 10000);
                    break;
                case R.id.cb_commit://提交
                    int unAnswerSize = tongjiUnAnswerNum();
                    String strTip = unAnswerSize <= 0 ? "已全部解答，确定要交卷？" : "有" + unAnswerSize + "题未作答，确认要交卷？";
                    // Confirm submits for scoring (0); cancel saves for later (1).
                    new CommDialog(mActivity).showCommitSj(new DlgInterface() {
                        @Override
                        public void sure(Object object) {
                            commitSJ(0);
                        }

                        @Override
                        public void cancel(Object object) {
                            commitSJ(1);
                        }
                    }, strTip, "下次继续", "交卷");
                    break;
                case R.id.iv_pre://上一题
                    // Wraps around: with 5 questions, going back from index 0 lands on 4.
                    curIndex--;
                    if (curIndex < 0) {
                        curIndex = shiTiDataBean.getData().getSJTK().size() - 1;
                    }
                    // Jumps without animation; onPageSelected then refreshes the collect box for
                    // the new index.
                    answerVp.setCurrentItem(curIndex, false);
                    break;
                case R.id.iv_next://下一题
                    curIndex++;
                    if (curIndex >= shiTiDataBean.getData().getSJTK().size()) {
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
     * //倒计时
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 111) {
                    // Each tick lowers sumTime by one, so 2 becomes 1, shows it and schedules the
                    // next tick, while 1 becomes 0 and schedules nothing more.
                    int myTime = --sumTime;
                    if (myTime > 0) {
                        headview.setHeaderText("倒计时" + CommonUtil.secToTime(myTime));
                        handler.sendEmptyMessageDelayed(111, 1000);
                    } else {
                        headview.setHeaderText("倒计时" + CommonUtil.secToTime(myTime));
                        // At zero the paper is submitted unless a submit or save is already in
                        // progress.
                        if (!isCommitting) {
                            commitSJ(0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * True from the start of commitSJ until its request fails.
     */
    private boolean isCommitting = false;

    /**
     * @param index  题号
     * @param answer 答案
     */
    public static void setAnswer(int index, String answer) {
        try {
            // index is zero-based into the question list; with no paper or an index out of range,
            // the exception is printed and the answer dropped.
            shiTiDataBean.getData().getSJTK().get(index).userAnswer = answer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts questions whose userAnswer is null or empty; the paper must already be loaded.
     */
    public static int tongjiUnAnswerNum() {
        int unanswered = 0;
        for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : shiTiDataBean.getData().getSJTK()) {
            if (TextUtils.isEmpty(sjtkBean.userAnswer)) {
                unanswered++;
            }
        }
        return unanswered;
    }

    /***
     * isTj 提交 0  暂存 1
     */
    public void commitSJ(int isTj) {
        // Set the flag before clearing the handler. Clearing it stops the countdown (a failed
        // request starts it again) and also drops any delayed page change posted by setNextPage.
        isCommitting = true;
        handler.removeCallbacksAndMessages(null);
        ShiTiDataBean.DataBean finalData = shiTiDataBean.getData();
        CommitSjBean commitSjBean = new CommitSjBean();
        commitSjBean.setScoreID(finalData.getScoreID());
        // Used time is the full time minus what is left, e.g. 2700 - 2400 = 300 seconds, then
        // formatted and URL-encoded.
        commitSjBean.setHasUseTime(toUtf8Str(CommonUtil.secToTime((shiTiDataBean.getData().getKSTotleTime() * 60) - sumTime)));
        commitSjBean.isTj = isTj;
        commitSjBean.setSjdata(new ArrayList<CommitSjBean.SjdataBean>());
        // One entry per question, in list order; the question's answer and the user's answer (sent
        // as tmnr) are URL-encoded, with null or empty becoming "".
        for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : finalData.getSJTK()) {
            CommitSjBean.SjdataBean sjdataBean = new CommitSjBean.SjdataBean();
            sjdataBean.setTmId(sjtkBean.getTmId());
            sjdataBean.setAnswer(toUtf8Str(sjtkBean.getAnswer()));
            sjdataBean.setTmtype(sjtkBean.getTmtype());
            sjdataBean.setTmnr(toUtf8Str(sjtkBean.userAnswer));
            sjdataBean.setTmfs(sjtkBean.getTmfs());
            commitSjBean.getSjdata().add(sjdataBean);
        }

        Gson gson = new Gson();
        final String strSjData = gson.toJson(commitSjBean);

        CommAPI.commitSJ(mActivity, strSjData, new CommACallBack<FinishAnswerBean>(mActivity) {
            @Override
            public void onSuccess(FinishAnswerBean data) {
                try {
                    // Save (1) closes this screen and the answer card; submit (0) first opens the
                    // result screen with the server's reply, then closes both.
                    if (isTj == 1) {
                        ToastUtils.showToast("保存成功");
                        mActivity.finish();
                        AppManager.getAppManager().finishActivity(DatikaDoingActivity.class);
                    } else if (isTj == 0) {
                        AnswerFinishActivity.startActivity(mActivity, data, sjId);
                        mActivity.finish();
                        AppManager.getAppManager().finishActivity(DatikaDoingActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
                // The exam goes on: a later submit or save is allowed again, and the countdown
                // starts again while time is left.
                isCommitting = false;
                if (sumTime > 0) {
                    handler.sendEmptyMessageDelayed(111, 1000);
                }
            }
        });
    }


    /***
     * utf8转码
     */
    public String toUtf8Str(String inStr) {
        // Returns the text URL-encoded as UTF-8, so spaces become '+' and other reserved or
        // non-ASCII characters become %XX escapes; null, empty input or an encoding failure gives
        // "".
        try {
            if (TextUtils.isEmpty(inStr)) {
                return "";
            }
            return URLEncoder
                    .encode(new String(inStr.getBytes("utf-8"), "utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * 下一页
     */
    public void setNextPage() {
        //最后一页时提示交卷
        if ((curIndex + 1) == dataFrag.size()) {
            // On the last page the user is asked whether to submit; declining stays on the page.
            int unAnswerSize = tongjiUnAnswerNum();
            String strTip = unAnswerSize <= 0 ? "已全部解答，是否交卷？" : "有" + unAnswerSize + "题未作答，是否交卷？";
            new CommDialog(mActivity).showCommitSj(new DlgInterface() {
                @Override
                public void sure(Object object) {
                    commitSJ(0);
                }

                @Override
                public void cancel(Object object) {

                }
            }, strTip, "暂不", "交卷");

        } else {
            if (curIndex + 1 >= dataFrag.size()) {
                curIndex = 0;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            answerVp.setCurrentItem(0, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            } else {
                // curIndex rises at once, and the pager follows 500 ms later through the
                // countdown's handler.
                curIndex++;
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
    }

    @Override
    protected void initListener() {

    }

    /***
     * 清空所有答案
     */
    public void clearAllAnswer() {
        // Empties every stored answer, then has each page clear its inputs, so tongjiUnAnswerNum
        // afterwards equals the question count.
        for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : shiTiDataBean.getData().getSJTK()) {
            sjtkBean.userAnswer = "";
        }
        for (AnswerFragment answerFragment : dataFrag) {
            answerFragment.clearAnswer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the countdown and any pending page turn, then leaves EventBus, so no tick or
            // event reaches the destroyed screen.
            handler.removeCallbacksAndMessages(null);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清空所有回答的内容
    public static void sendClearAnswerEvent() {
        // Codes 100, 110 and 120 mean clear, submit and save; onEventMainThread maps them back,
        // and any other code is ignored.
        EventBus.getDefault().post(new DtikaEvent(100));
    }

    //提交试卷
    public static void sendCommitAnswerEvent() {
        EventBus.getDefault().post(new DtikaEvent(110));
    }

    //暂存试卷
    public static void sendSaveAnswerEvent() {
        EventBus.getDefault().post(new DtikaEvent(120));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DtikaEvent eventBusBean) {
        switch (eventBusBean.getMsg()) {
            case 120:
                commitSJ(1);
                break;
            case 110:
                commitSJ(0);
                break;
            case 100:
                clearAllAnswer();
                break;

        }
    }


    public void setCollectView() {
        try {
            // A collect id of 0 means not collected; any other id shows the box checked. With no
            // paper or an index out of range, the error is printed and the box is left as it was.
            if (shiTiDataBean.getData().getSJTK().get(curIndex).getId() == 0) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 moves the pager; pageIndex counts from 1, so 3 shows pager item
        // 2.
        if (resultCode == 10001) {
            try {
                int pagerIndex = data.getIntExtra("pageIndex", -1);
                if (pagerIndex >= 0 && pagerIndex <= answerVp.getAdapter().getCount()) {
                    answerVp.setCurrentItem(pagerIndex - 1, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
