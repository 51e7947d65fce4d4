/*
 * Shows a paged list of information articles for the category named by the classID and header
 * extras of the launching intent. Tapping an item opens its fileName in Web4StringActivity.
 * initView reads the extras and sets up the views, and initData loads page 1. A pull-to-refresh
 * reloads page 1 and replaces the list, while a load-more request fetches curPage + 1 and appends
 * it. The datas list and curPage are shared between these entry points and the network callbacks.
 * curPage advances only when a load-more response arrives successfully.
 */
package com.syrelia.lmj.ui.activity.infos;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.ZiXunAdapterAct;
import com.syrelia.lmj.bean.ZiXunBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.fragment.LoadingPage;
import com.syrelia.lmj.ui.activity.web.Web4StringActivity;
import com.syrelia.lmj.ui.view.HeaderView;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * curPage is the last page shown. pageSize is both the request size and the threshold: a reply
     * shorter than 30 items means there are no further pages.
     */
    private int curPage = 1, pageSize = 30;

    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private ZiXunAdapterAct ziXunAdapter;

    @Bind(R.id.header)
    HeaderView headerView;

    /**
     * This is the list handed to the adapter. The callbacks clear or extend it and then call
     * notifyDataSetChanged.
     */
    private ArrayList<ZiXunBean.DataBean> datas = new ArrayList<>();

    private String ziXunClassID = "";
    private String header = "";
    private String tag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ziXunClassID = getIntent().getStringExtra("classID");
        header = getIntent().getStringExtra("header");
        tag = getIntent().getStringExtra("tag");
        // finish only schedules the close, so the rest of the setup below still runs for an empty
        // class id.
        if (TextUtils.isEmpty(ziXunClassID)) {
            mActivity.finish();
        }
        headerView.setHeaderText(header);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        ziXunAdapter = new ZiXunAdapterAct(mActivity, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The load-more listener is attached to the RecyclerView, then turned off at the end of
        // setup. The first response turns it back on when it holds a full page.
        ziXunAdapter.setOnLoadMoreListener(this, recyclerView);
        ziXunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ZiXunBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<ZiXunBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                // position indexes the adapter's data. Concatenating with an empty string turns a
                // null fileName into the text "null" instead of passing null.
                Web4StringActivity.startActivity(mActivity, adapter.getData().get(position).fileName + "");

            }
        });
        recyclerView.setAdapter(ziXunAdapter);
        ziXunAdapter.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // The first load is always a non-appending request for page 1.
        getData(false, 1);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View view) {

    }

    public void getData(final boolean isLoadMore, int page) {
        // the exam guide uses its own endpoint and no class id
        String url = header.equals("考试指南") ? "http://app-server.example:81/api/infolist/Guidebooks"
                : "http://app-server.example:81/api/infolist/GetInfoList";
        // The result is written back into the field, so for the exam guide the class id stays
        // empty for every later refresh and page of this activity instance.
        ziXunClassID = header.equals("考试指南") ? "" : ziXunClassID;
        CommAPI.getMessage(mActivity, ziXunClassID, page, pageSize, url, new CommACallBack<ZiXunBean>(mActivity) {
            @Override
            public void onSuccess(ZiXunBean bean) {
                try {
                    mSwipeLayout.setRefreshing(false);
                    ziXunAdapter.loadMoreComplete();
                    // A full page, for example 30 of 30, allows another load-more request. A short
                    // page, such as 12 items, turns load-more off.
                    if (bean.getData().size() < pageSize) {
                        ziXunAdapter.setEnableLoadMore(false);
                    } else {
                        ziXunAdapter.setEnableLoadMore(true);
                    }

                    // A refresh resets curPage to 1 and drops the old items. After page 1, a
                    // load-more asks for page 2 and sets curPage to 2 on success. If it fails,
                    // curPage stays 1 and the next request asks for page 2 again.
                    if (!isLoadMore) {
                        curPage = 1;
                        datas.clear();
                    } else {
                        curPage++;
                    }
                    datas.addAll(bean.getData());
                    ziXunAdapter.notifyDataSetChanged();
                    // An empty result keeps the loading state instead of showing the success page.
                    if (ziXunAdapter.getData().size() < 1) {
                        changePager(LoadingPage.STATE_LOADING);
                    } else {
                        changePager(LoadingPage.STATE_SUCCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ziXunAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError(Response<ZiXunBean> response) {
                super.onError(response);
                try {
                    mSwipeLayout.setRefreshing(false);
                    ziXunAdapter.loadMoreComplete();
                    // The error page replaces the list only when nothing is shown. Items already
                    // loaded stay visible after a failed refresh or load-more.
                    if (ziXunAdapter.getData().size() < 1) {
                        changePager(LoadingPage.STATE_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCatchCode(ZiXunBean bean) {
                // This outcome and the one below only stop the refresh spinner and the load-more
                // footer. The list, curPage and the page state are left as they were.
                super.onCatchCode(bean);
                mSwipeLayout.setRefreshing(false);
                ziXunAdapter.loadMoreComplete();

            }

            @Override
            public void onCatch1() {
                super.onCatch1();
                mSwipeLayout.setRefreshing(false);
                ziXunAdapter.loadMoreComplete();

            }
        });
    }

    /**
     * Each launcher puts a fixed classID and header. The header becomes the title and also chooses
     * the endpoint in getData.
     */
    public static void startActivity4JGDT(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        intent.putExtra("classID", "1288");
        intent.putExtra("header", "机构动态");
        context.startActivity(intent);
    }

    public static void startActivity4KSZX(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        intent.putExtra("classID", "1289");
        intent.putExtra("header", "考试资讯");
        context.startActivity(intent);
    }

    /**
     * classID "0" is not empty, so it passes the check in initView. getData then replaces it with
     * an empty string because of this header.
     */
    public static void startActivity4kszn(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        intent.putExtra("classID", "0");
        intent.putExtra("header", "考试指南");
        context.startActivity(intent);
    }

    public static void startActivity4ksznBKLC(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        intent.putExtra("classID", "1363");
        intent.putExtra("header", "报考流程");
        context.startActivity(intent);
    }

    public static void startActivity4ksznZKZBB(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        intent.putExtra("classID", "1364");
        intent.putExtra("header", "准考证补办流程");
        context.startActivity(intent);
    }

    public static void startActivity4ksznKSXZ(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        intent.putExtra("classID", "1371");
        intent.putExtra("header", "考试须知");
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getData(false, 1);
    }

    /**
     * This asks for the page after the last one shown. curPage changes only when the reply
     * succeeds.
     */
    @Override
    public void onLoadMoreRequested() {
        getData(true, curPage + 1);
    }
}
