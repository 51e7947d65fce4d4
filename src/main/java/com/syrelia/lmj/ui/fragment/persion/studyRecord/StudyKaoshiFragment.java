/*
 * Shows a paged list of exam study records with pull-to-refresh and load-more. initView wires the
 * swipe layout, the adapter and the item buttons. lazyLoad, onRefresh and onLoadMoreRequested all
 * lead into getData, which requests one page. Its callback either replaces the list (refresh) or
 * appends to it (load-more), and it turns load-more on or off depending on whether the page came
 * back full. The fields curPage and pageSize carry the paging state between requests.
 */
package com.syrelia.lmj.ui.fragment.persion.studyRecord;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.StudyKaotiRecordAdapter;
import com.syrelia.lmj.bean.StudyShitiRecordBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.answer.AnswerActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerJieXiActivity;
import com.syrelia.lmj.ui.fragment.BaseFragment;
import com.syrelia.lmj.ui.fragment.LoadingPage;

import java.util.ArrayList;

public class StudyKaoshiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    StudyKaotiRecordAdapter studyKaotiRecordAdapter;
    /**
     * Only a successful response moves this forward, so a failed load-more asks for the same next
     * page again.
     */
    private int curPage = 1;//当前页
    /**
     * Also the fullness test: a response with fewer items than this turns load-more off.
     */
    private int pageSize = 30;//每页数量

    @Override
    protected int getLayout() {
        return R.layout.fragment_study_kaoshi;
    }

    @Override
    protected void initView() {
        try {
            mSwipeLayout.setOnRefreshListener(this);
            // getColor can throw Resources.NotFoundException, which the catch below only logs.
            mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
            studyKaotiRecordAdapter = new StudyKaotiRecordAdapter(mActivity, new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            studyKaotiRecordAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(studyKaotiRecordAdapter);
            // Load-more stays off until a first full page has arrived in getData.
            studyKaotiRecordAdapter.setEnableLoadMore(false);
            // Each row's tv_continue button resumes answering and its tv_look button opens the
            // explanation screen, both for that row's score ID passed as a String.
            studyKaotiRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<StudyShitiRecordBean.DataBean>() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<StudyShitiRecordBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_continue:
                            AnswerActivity.startActivityContinuedo(mActivity, adapter.getData().get(position).getScoreID() + "");
                            break;
                        case R.id.tv_look:
                            AnswerJieXiActivity.startActivity(mActivity, adapter.getData().get(position).getScoreID() + "");
                            break;
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void lazyLoad() {
        // The first visible load takes the same path as a pull-to-refresh, so it fetches page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getData(true);
    }

    /**
     * false requests page 1 and replaces the list; true requests curPage + 1 and appends. For
     * example, with curPage 2 a load-more requests page 3, and curPage becomes 3 only on success.
     */
    public void getData(boolean isLoadMore) {
        try {
            int nextPage = 1;
            if (isLoadMore) {
                nextPage = curPage + 1;
            }
            // The request is asynchronous, so the callbacks below run later and read curPage and
            // isLoadMore at that time.
            CommAPI.getStudyKaosiRecord(mActivity, nextPage, pageSize, new CommACallBack<StudyShitiRecordBean>(mActivity) {
                @Override
                public void onSuccess(StudyShitiRecordBean model) {
                    try {
                        mSwipeLayout.setRefreshing(false);
                        // Every callback ends the footer's loading state so the adapter can fire
                        // another load-more.
                        studyKaotiRecordAdapter.loadMoreComplete();
                        // With pageSize 30, a page of 30 items keeps load-more on, while 12 items
                        // turns it off because no further page is expected.
                        if (model.getData().size() < pageSize) {
                            studyKaotiRecordAdapter.setEnableLoadMore(false);
                        } else {
                            studyKaotiRecordAdapter.setEnableLoadMore(true);
                        }
                        // A refresh resets the paging to page 1 and drops the old rows before the
                        // new ones are added.
                        if (!isLoadMore) {
                            curPage = 1;
                            studyKaotiRecordAdapter.getData().clear();
                        } else {
                            curPage += 1;
                        }
                        studyKaotiRecordAdapter.getData().addAll(model.getData());
                        studyKaotiRecordAdapter.notifyDataSetChanged();
                        // Only a non-empty list switches the page to STATE_SUCCESS.
                        if (studyKaotiRecordAdapter.getData().size() < 1) {
                            changePager(LoadingPage.STATE_LOADING);
                        } else {
                            changePager(LoadingPage.STATE_SUCCESS);
                        }
                    } catch (Exception e) {
                        // Any failure while handling the result, such as a null data list, turns
                        // load-more off so the footer stops asking for pages.
                        e.printStackTrace();
                        studyKaotiRecordAdapter.setEnableLoadMore(false);
                    }
                }

                @Override
                public void onError(Response<StudyShitiRecordBean> response) {
                    super.onError(response);
                    mSwipeLayout.setRefreshing(false);
                    studyKaotiRecordAdapter.loadMoreComplete();
                    // Rows that are already shown stay visible; the error page appears only when
                    // nothing has been loaded yet.
                    if (studyKaotiRecordAdapter.getData().size() < 1) {
                        changePager(LoadingPage.STATE_ERROR);
                    }

                }

                @Override
                public void onCatchCode(StudyShitiRecordBean model) {
                    // This only stops both loading indicators; the page state and curPage stay as
                    // they were.
                    super.onCatchCode(model);
                    mSwipeLayout.setRefreshing(false);
                    studyKaotiRecordAdapter.loadMoreComplete();

                }

                @Override
                public void onCatch1() {
                    // Like onCatchCode, this only stops both loading indicators.
                    super.onCatch1();
                    mSwipeLayout.setRefreshing(false);
                    studyKaotiRecordAdapter.loadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
