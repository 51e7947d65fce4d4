/*
 * Lists the user's study-course records in a single column, fetched 30 at a time from
 * CommAPI.getStudyCourseRecord. The fragment itself is the refresh and load-more listener.
 * lazyLoad and pull-to-refresh both go through getData(false), and reaching the list's end goes
 * through getData(true). The success handler merges the page into the adapter, advances or resets
 * curPage, and switches the pager between loading and success by the merged list's size. The error
 * path and the other two callback paths only stop the indicators, and the error path also shows
 * the error pager when nothing is listed.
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
import com.syrelia.lmj.adapter.StudyCourseRecordAdapter;
import com.syrelia.lmj.bean.StudyCourseRecordBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.course.CourseDetailActivity;
import com.syrelia.lmj.ui.fragment.BaseFragment;
import com.syrelia.lmj.ui.fragment.LoadingPage;

import java.util.ArrayList;

public class StudyCourseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    StudyCourseRecordAdapter studyCourseRecordAdapter;

    /**
     * Last page that loaded successfully. Load-more asks for the page after it, and only a
     * successful reply moves it.
     */
    private int curPage = 1;
    /**
     * A reply with fewer than 30 items is taken as the last page and turns load-more off.
     */
    private int pageSize = 30;

    @Override
    protected int getLayout() {
        return R.layout.fragment_study_course;
    }

    @Override
    protected void initView() {
        try {
            mSwipeLayout.setOnRefreshListener(this);
            mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
            studyCourseRecordAdapter = new StudyCourseRecordAdapter(mActivity, new ArrayList<StudyCourseRecordBean.DataBean>());
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            studyCourseRecordAdapter.setOnLoadMoreListener(this,recyclerView);
            recyclerView.setAdapter(studyCourseRecordAdapter);
            // Load-more stays off until the first reply shows whether a full page arrived.
            studyCourseRecordAdapter.setEnableLoadMore(false);
            studyCourseRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<StudyCourseRecordBean.DataBean>() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<StudyCourseRecordBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                    // Passes both the course ID and the period ID of the tapped row, each turned
                    // into a String by concatenation.
                    CourseDetailActivity.startActivity(mActivity,""+adapter.getData().get(position).getCourseID(),""+adapter.getData().get(position).getPeriodID());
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
    protected void processClick(View v) {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void lazyLoad() {
        // The first load is the same page-1 fetch as pull-to-refresh.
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

    public void getData(final boolean isLoadMore) {
        try {
            // Example: with curPage at 2, load-more requests page 3. curPage becomes 3 only when
            // that reply succeeds, so a failed load-more asks for page 3 again.
            int page = 1;
            if (isLoadMore) {
                page = curPage + 1;
            }
            CommAPI.getStudyCourseRecord(mActivity, page, pageSize, new CommACallBack<StudyCourseRecordBean>(mActivity) {
                @Override
                public void onSuccess(StudyCourseRecordBean bean) {
                    try {
                        // Both indicators are stopped first so they end even if a later step
                        // throws.
                        mSwipeLayout.setRefreshing(false);
                        studyCourseRecordAdapter.loadMoreComplete();
                        if (bean.getData().size() < pageSize) {
                            studyCourseRecordAdapter.setEnableLoadMore(false);
                        } else {
                            studyCourseRecordAdapter.setEnableLoadMore(true);
                        }
                        // A refresh resets curPage to 1 and replaces the list. A load-more
                        // advances curPage and appends.
                        if (!isLoadMore) {
                            curPage = 1;
                            studyCourseRecordAdapter.getData().clear();
                        } else {
                            curPage++;
                        }
                        studyCourseRecordAdapter.getData().addAll(bean.getData());
                        studyCourseRecordAdapter.notifyDataSetChanged();

                        // The pager state follows the whole list after merging, not just this
                        // reply: STATE_LOADING when empty, STATE_SUCCESS otherwise.
                        if (studyCourseRecordAdapter.getData().size() < 1) {
                            changePager(LoadingPage.STATE_LOADING);
                        } else {
                            changePager(LoadingPage.STATE_SUCCESS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If handling the reply fails, load-more is turned off so the list stops
                        // requesting further pages.
                        studyCourseRecordAdapter.setEnableLoadMore(false);
                    }
                }

                @Override
                public void onError(Response<StudyCourseRecordBean> response) {
                    super.onError(response);
                    // Neither the list nor curPage is touched here, so a later refresh or
                    // load-more repeats the same page request.
                    mSwipeLayout.setRefreshing(false);
                    studyCourseRecordAdapter.loadMoreComplete();
                    // STATE_ERROR is shown only when nothing is listed; a failed load-more keeps
                    // the existing items visible.
                    if (studyCourseRecordAdapter.getData().size() < 1) {
                        changePager(LoadingPage.STATE_ERROR);
                    }
                }

                @Override
                public void onCatchCode(StudyCourseRecordBean bean) {
                    super.onCatchCode(bean);
                    // Only the indicators are reset here. The list, curPage and pager state stay
                    // as they were.
                    mSwipeLayout.setRefreshing(false);
                    studyCourseRecordAdapter.loadMoreComplete();

                }

                @Override
                public void onCatch1() {
                    super.onCatch1();
                    // Same as the path above: only the refresh spinner and the load-more footer
                    // are reset.
                    mSwipeLayout.setRefreshing(false);
                    studyCourseRecordAdapter.loadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
