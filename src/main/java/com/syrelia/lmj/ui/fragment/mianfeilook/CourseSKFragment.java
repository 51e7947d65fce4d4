/*
 * Shows courses in a two-column grid, loaded page by page from CommAPI.getXYBKCourseList with the
 * fixed string "274". The first lazy load and pull-to-refresh fetch page 1; scrolling to the
 * list's end fetches the page held in curPageBiKan. One reply handler stops both indicators, turns
 * load-more on or off depending on whether the page was full, and then replaces or appends the
 * adapter's data. Tapping an item's child view opens CourseDetailActivity for that course's ID.
 */
package com.syrelia.lmj.ui.fragment.mianfeilook;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.CourseAdapter;
import com.syrelia.lmj.bean.CourseListInfoBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.course.CourseDetailActivity;
import com.syrelia.lmj.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class CourseSKFragment extends BaseFragment {
    @Bind(R.id.rv_bikan)
    RecyclerView rv_bikan;
    @Bind(R.id.sw_bikan)
    SwipeRefreshLayout mSwipeLayoutBikan;

    /**
     * Next page to request on load-more. The reply handler leaves it at 2 after a refresh and adds
     * one after each successful page.
     */
    public int curPageBiKan = 1;
    /**
     * A reply with fewer items than this is treated as the last page and switches load-more off.
     */
    public int pageSize = 100;
    CourseAdapter courseBikanAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_xybk_frag;
    }

    @Override
    protected void initView() {
        rv_bikan.setLayoutManager(new GridLayoutManager(mActivity, 2));
        courseBikanAdapter = new CourseAdapter(mActivity, new ArrayList<CourseListInfoBean.DataBean>());
        courseBikanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<CourseListInfoBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<CourseListInfoBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                CourseDetailActivity.startActivity(mActivity, "" + adapter.getData().get(position).getCourseID());
            }
        });
        mSwipeLayoutBikan.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseBiKanList(false);
            }
        });
        mSwipeLayoutBikan.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        courseBikanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCourseBiKanList(true);
            }
        }, rv_bikan);
        rv_bikan.setAdapter(courseBikanAdapter);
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
        getCourseBiKanList(false);
    }

    /**
     * 获取学有必看
     */
    public void getCourseBiKanList(final boolean isLoadMore) {
        // Example: after a full first page, curPageBiKan is 2, so load-more asks for page 2 and
        // its success leaves the counter at 3.
        int pageIndex = isLoadMore ? curPageBiKan : 1;
        CommAPI.getXYBKCourseList(mActivity, "274", pageIndex, pageSize, new CommACallBack<CourseListInfoBean>(mActivity, true) {
            @Override
            public void onSuccess(CourseListInfoBean bean) {
                try {
                    // The indicators are reset first so they stop even when a later step throws
                    // and is caught below.
                    mSwipeLayoutBikan.setRefreshing(false);
                    courseBikanAdapter.loadMoreComplete();
                    // With pageSize 100, a reply of 40 items disables load-more. Exactly 100 items
                    // keeps it on, so one more request may come back empty.
                    if (bean.getData().size() < pageSize) {
                        courseBikanAdapter.setEnableLoadMore(false);
                    } else {
                        courseBikanAdapter.setEnableLoadMore(true);
                    }
                    // A refresh restarts the counter and drops the old items before the new page
                    // is added. A load-more keeps the old items and appends.
                    if (!isLoadMore) {
                        curPageBiKan = 1;
                        courseBikanAdapter.getData().clear();
                    }
                    curPageBiKan++;
                    courseBikanAdapter.getData().addAll(bean.getData());
                    courseBikanAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }
}
