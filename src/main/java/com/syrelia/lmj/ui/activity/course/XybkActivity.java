/*
 * Shows a two-column grid of course entries that are fetched page by page. Pull-to-refresh reloads
 * from the first page and replaces the list, and reaching the end of the list appends the next
 * page. initView wires up the adapter and both listeners, and initData starts the first load.
 * getCourseBiKanList serves both paths and shares curPageBiKan as the next page to fetch. Tapping
 * a child view inside an item opens that course's detail screen.
 */
package com.syrelia.lmj.ui.activity.course;

import android.content.Context;
import android.content.Intent;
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
import com.syrelia.lmj.ui.activity.BaseActivity;

import java.util.ArrayList;

public class XybkActivity extends BaseActivity {

    @Bind(R.id.rv_bikan)
    RecyclerView rv_bikan;
    @Bind(R.id.sw_bikan)
    SwipeRefreshLayout mSwipeLayoutBikan;

    CourseAdapter courseBikanAdapter;
    /**
     * Next page for a load-more request; a successful refresh leaves it at 2, and each successful
     * load-more raises it by one.
     */
    public int curPageBiKan = 1;
    /**
     * Sent as the page size with every request and also used as the threshold for deciding whether
     * more pages remain.
     */
    public int pageSize = 100;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, XybkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xybk;
    }

    @Override
    protected void initView() {
        rv_bikan.setLayoutManager(new GridLayoutManager(mActivity, 2));
        courseBikanAdapter = new CourseAdapter(mActivity, new ArrayList<CourseListInfoBean.DataBean>());
        courseBikanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<CourseListInfoBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<CourseListInfoBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                // The tapped row's course id is passed on as text.
                CourseDetailActivity.startActivity(mActivity, adapter.getData().get(position).getCourseID() + "");
            }
        });
        mSwipeLayoutBikan.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing false makes a refresh fetch page 1 and replace the list.
                getCourseBiKanList(false);
            }
        });
        mSwipeLayoutBikan.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        courseBikanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing rv_bikan lets the adapter detect when the list has scrolled to its end.
                getCourseBiKanList(true);
            }
        }, rv_bikan);
        rv_bikan.setAdapter(courseBikanAdapter);
    }

    @Override
    protected void initData() {
        getCourseBiKanList(false);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void processClick(View v) {
    }

    public void getCourseBiKanList(final boolean isLoadMore) {
        // A refresh always asks for page 1; only load-more uses the stored page number.
        int curPage = 1;
        if (isLoadMore) {
            curPage = curPageBiKan;
        }
        CommAPI.getXYBKCourseList(mActivity, "273", curPage,
                pageSize, new CommACallBack<CourseListInfoBean>(mActivity, true) {
                    @Override
                    public void onSuccess(CourseListInfoBean bean) {
                        try {
                            mSwipeLayoutBikan.setRefreshing(false);
                            courseBikanAdapter.loadMoreComplete();
                            // A short page is taken as the last one. With pageSize 100, a reply of
                            // 40 items turns load-more off, while exactly 100 items keeps it on.
                            if (bean.getData().size() < pageSize) {
                                courseBikanAdapter.setEnableLoadMore(false);
                            } else {
                                courseBikanAdapter.setEnableLoadMore(true);
                            }
                            // On refresh the counter and the list are reset before the increment.
                            // After page 1 loads, the next load-more therefore requests page 2.
                            if (!isLoadMore) {
                                curPageBiKan = 1;
                                courseBikanAdapter.getData().clear();
                            }
                            curPageBiKan++;
                            courseBikanAdapter.getData().addAll(bean.getData());
                            // Notifying for the whole data set redraws the grid after either an
                            // append or a replacement.
                            courseBikanAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
