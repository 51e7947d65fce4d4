/*
 * Shows one question passed in the intent as a one-page pager in review mode, with a collect
 * checkbox that adds or removes the question from the server's collection. initView builds the
 * adapter and listeners, then requestSj reads the question, picks a fragment by its type, wraps
 * the question in a one-question paper held in the static shiTiDataBean, and sets the static
 * curIndex to 0. Because these fields are static, static methods such as getShiTiDataBean and
 * setAnswer reach them without an instance, and a newer instance replaces an older one's data. The
 * collect callbacks write the server's record id back into the question, and setCollectView reads
 * it again to check or uncheck the box.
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
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class AnswerJieXiForOneActivity extends BaseActivity {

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
     * commitSJ formats sumTime minus the paper's KSTotleTime as the time used.
     */
    public int sumTime = 0;

    /**
     * Pages for the normal view. requestSj adds one fragment here, or none when the type is not 1
     * to 5.
     */
    ArrayList<AnswerFragment> dataFrag = new ArrayList<>();
    /**
     * Page list that the cb_onlyError button swaps into the pager in place of dataFrag.
     */
    ArrayList<AnswerFragment> dataFragOnlyError = new ArrayList<>();
    /**
     * Static, so it outlives this activity. initView resets it to null and requestSj sets it to a
     * paper holding the passed question; the click handlers return early while it is null.
     */
    private static ShiTiDataBean shiTiDataBean;
    private String sjId = "";

    /**
     * Created as a field on the main thread, so it uses that thread's looper and setNextPage's
     * delayed page turns run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                int i = msg.what;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The question bean travels under the extra key "sjid", and requestSj reads it back with
     * getSerializableExtra.
     */
    public static void startActivity(Context context, ShiTiDataBean.DataBean.SJTKBean sjTKBean) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerJieXiForOneActivity.class);
        intent.putExtra("sjid", sjTKBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_jiexi_one;
    }

    @Override
    protected void initView() {
        // Clearing the static paper first makes the click handlers return early until requestSj
        // has built this screen's paper, instead of acting on one left by an earlier instance.
        shiTiDataBean = null;
        // Built while dataFrag is still empty. requestSj attaches it to the pager only after
        // adding the fragment, so the pager reads a count of one.
        answerAdapter = new AnswerAdapter(getSupportFragmentManager(), dataFrag);
        answerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the static curIndex, the collect checkbox and the shown fragment in step with
            // the page the user lands on.
            @Override
            public void onPageSelected(int position) {
                curIndex = position;
                setCollectView();
                dataFrag.get(curIndex).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (shiTiDataBean == null) {
                    return;
                }
                // A CheckBox toggles before its click listener runs, so checked here means the
                // user has just asked to collect.
                if (checkBox.isChecked()) {
                    addSiTiCollect();
                } else {
                    cancelSiTiCollect();
                }
            }
        });
        requestSj();
    }

    /**
     * 收集
     */
    public void addSiTiCollect() {
        // Adding uses the question's tmId. Removing instead uses the collect record id stored by
        // the success handler.
        int id = shiTiDataBean.getData().getSJTK().get(curIndex).getTmId();
        CommAPI.addSiTiCollect(mActivity, id, "0", new CommACallBack<StrBean>(mActivity) {
            @Override
            public void onSuccess(StrBean bean) {
                try {
                    // The server returns the new record id as text. If it does not parse as a
                    // number, the exception is printed and the stored id stays as it was.
                    shiTiDataBean.getData().getSJTK().get(curIndex).setId(Integer.parseInt(bean.getData()));
                    setCollectView();
                    ToastUtils.showToast("收藏成功");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void cancelSiTiCollect() {
        // The record id was set by addSiTiCollect or came with the question. On success it is
        // reset to 0, which setCollectView reads as not collected.
        int id = shiTiDataBean.getData().getSJTK().get(curIndex).getId();
        CommAPI.cancelSiTiCollect(mActivity, id, new CommACallBack<StrBean>(mActivity) {
            @Override
            public void onSuccess(StrBean bean) {
                try {
                    shiTiDataBean.getData().getSJTK().get(curIndex).setId(0);
                    setCollectView();
                    ToastUtils.showToast("取消成功");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null before requestSj has run or after a new instance's initView has reset it.
     */
    public static ShiTiDataBean getShiTiDataBean() {
        return shiTiDataBean;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Static and shared. requestSj sets it to 0, the one page.
     */
    public static int curIndex = -1;//记录第几题
    public static int state = -1;

    /**
     * Expects the extra set by startActivity. Without it, sjTKBean is null and the next line
     * throws.
     */
    public void requestSj() {
        ShiTiDataBean.DataBean.SJTKBean sjTKBean = (ShiTiDataBean.DataBean.SJTKBean) getIntent().getSerializableExtra("sjid");
        sjTKBean.isJieXi = true;
        sjTKBean.page_index = 1;
        sjTKBean.page_sum = 1;
        // Each type from 1 to 5 gets its own fragment class. Any other value adds no page, but the
        // paper below is still built.
        switch (sjTKBean.getTmtype()) {
            case 1:
                dataFrag.add(AnswerJieDaFragment.newInstance(sjTKBean));
                break;
            case 2:
                dataFrag.add(AnswerSingleSelectFragment.newInstance(sjTKBean));
                //单选
                break;
            case 3:
                dataFrag.add(AnswerManySelectFragment.newInstance(sjTKBean));
                //多选题
                break;
            case 4:
                dataFrag.add(AnswerPanDuanFragment.newInstance(sjTKBean));
                //判断题
                break;
            case 5:
                dataFrag.add(AnswerTianKongFragment.newInstance(sjTKBean));
                break;
        }
        // The question is held as a paper of one, which the collect toggle reads at index 0.
        shiTiDataBean = new ShiTiDataBean();
        shiTiDataBean.setData(new ShiTiDataBean.DataBean());
        // singletonList has a fixed size of one, so the question's fields can change but no
        // question can be added or removed.
        shiTiDataBean.getData().setSJTK(Collections.singletonList(sjTKBean));
        curIndex = 0;
        // Keeping as many offscreen pages as there are pages keeps every fragment alive while the
        // user swipes.
        answerVp.setOffscreenPageLimit(answerAdapter.getCount());
        answerVp.setAdapter(answerAdapter);
        // Checked when the question's id, its collect record id, is not 0.
        setCollectView();
    }

    /**
     * Both guards return before any switch, so taps do nothing until requestSj has built a paper
     * holding at least one question.
     */
    @Override
    @OnClick({R.id.iv_pre, R.id.iv_next, R.id.cb_answerPage, R.id.cb_onlyError, R.id.cb_all, R.id.cb_commit})
    protected void processClick(View v) {
        try {
            if (shiTiDataBean == null) {
                return;
            }
            if (shiTiDataBean.getData().getSJTK().size() < 1) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            switch (v.getId()) {
                // Going back from the first page wraps to the last. With the one-question paper, 0
                // becomes -1 and then 0 again, so the page does not change.
                case R.id.iv_pre:
                    curIndex--;
                    if (curIndex < 0) {
                        curIndex = shiTiDataBean.getData().getSJTK().size() - 1;
                    }
                    answerVp.setCurrentItem(curIndex, false);
                    break;
                // Going forward past the last page wraps to the first. With one question, 0
                // becomes 1, which is at least the size of 1, so it is set back to 0.
                case R.id.iv_next:
                    curIndex++;
                    if (curIndex >= shiTiDataBean.getData().getSJTK().size()) {
                        curIndex = 0;
                    }
                    answerVp.setCurrentItem(curIndex, false);
                    break;
                case R.id.cb_answerPage:
                    DatikaOverActivity.startActivity(mActivity);
                    break;
                // Stamps every question with the full page count, then swaps in a new adapter over
                // dataFrag rather than notifying the old one. It then shows the only-error button
                // in place of this one.
                case R.id.cb_all:
                    for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : shiTiDataBean.getData().getSJTK()) {
                        sjtkBean.page_sum = dataFrag.size();
                    }
                    answerAdapter = new AnswerAdapter(getSupportFragmentManager(), dataFrag);
                    answerVp.setOffscreenPageLimit(answerAdapter.getCount());
                    answerVp.setAdapter(answerAdapter);
                    cb_all.setVisibility(View.GONE);
                    cb_onlyError.setVisibility(View.VISIBLE);
                    break;
                // Mirrors cb_all with dataFragOnlyError. page_sum takes that list's size, which is
                // 0 while the list is empty.
                case R.id.cb_onlyError:
                    cb_all.setVisibility(View.VISIBLE);
                    cb_onlyError.setVisibility(View.GONE);
                    for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : shiTiDataBean.getData().getSJTK()) {
                        sjtkBean.page_sum = dataFragOnlyError.size();
                    }
                    answerAdapter = new AnswerAdapter(getSupportFragmentManager(), dataFragOnlyError);
                    answerVp.setOffscreenPageLimit(answerAdapter.getCount());
                    answerVp.setAdapter(answerAdapter);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 问题作答后存储结果
     *
     * @param index
     * @param userAnswer
     */
    public static void setAnswer(int index, String userAnswer) {
        try {
            shiTiDataBean.getData().getSJTK().get(index).userAnswer = userAnswer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each question's tmId, answer, type, user answer (sent as tmnr) and tmfs into a
     * CommitSjBean, together with the score id, the time used and isTj set to 1. It then
     * serializes the bean with Gson and posts it.
     */
    public void commitSJ() {
        int allTime = shiTiDataBean.getData().getKSTotleTime();
        String times = CommonUtil.secToTime(sumTime - allTime);
        ShiTiDataBean.DataBean sjdata = shiTiDataBean.getData();

        CommitSjBean commitSjBean = new CommitSjBean();
        commitSjBean.setScoreID(sjdata.getScoreID());
        commitSjBean.setHasUseTime(times);
        commitSjBean.isTj = 1;
        commitSjBean.setSjdata(new ArrayList<>());
        for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : sjdata.getSJTK()) {
            CommitSjBean.SjdataBean sjdataBean = new CommitSjBean.SjdataBean();
            sjdataBean.setTmId(sjtkBean.getTmId());
            sjdataBean.setAnswer(sjtkBean.getAnswer());
            sjdataBean.setTmtype(sjtkBean.getTmtype());
            sjdataBean.setTmnr(sjtkBean.userAnswer);
            sjdataBean.setTmfs(sjtkBean.getTmfs());
            commitSjBean.getSjdata().add(sjdataBean);
        }

        Gson gson = new Gson();
        String json = gson.toJson(commitSjBean);
        LogUtils.i(json + "--");
        CommAPI.commitSJ(mActivity, json, new CommACallBack<FinishAnswerBean>(mActivity) {
            @Override
            public void onSuccess(FinishAnswerBean bean) {
            }
        });
    }

    /**
     * Wraps to page 0 after the last page. With one page, 0 + 1 is at least 1, so curIndex goes
     * back to 0. curIndex changes at once, but the pager moves only 500 ms later. The forward
     * branch reads curIndex when it runs, so a change made within those 500 ms is what gets shown.
     */
    public void setNextPage() {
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

    /**
     * Clears the stored answers first, then asks each fragment in dataFrag to clear what it shows.
     */
    public void clearAllAnswer() {
        for (ShiTiDataBean.DataBean.SJTKBean bean :
                shiTiDataBean.getData().getSJTK()) {
            bean.userAnswer = "";
        }
        for (AnswerFragment f :
                dataFrag) {
            f.clearAnswer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清空所有的进行中的答案回调
    public static void sendClearAnswerEvent() {
        EventBus.getDefault().post(new DtikaEvent(100));
    }

    //提交答案回调
    public static void sendCommitAnswerEvent() {
        EventBus.getDefault().post(new DtikaEvent(110));
    }

    /**
     * 设置收藏和回显
     */
    public void setCollectView() {
        try {
            int id = shiTiDataBean.getData().getSJTK().get(curIndex).getId();
            if (id == 0) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
