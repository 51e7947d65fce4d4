/*
 * Shows a paged list of records for one channel, with pull-to-refresh and load-more. The channel
 * id arrives through the "data" extra, and initView wires up the adapter and listeners. initData,
 * onRefresh and onLoadMoreRequested all lead into getData. getData asks CommAPI for a page, and
 * its callbacks update curPage, the adapter rows, the load-more switch and the page state. Tapping
 * an item child opens that record's URL in another app, chosen by the URL's MIME type.
 */
package com.syrelia.lmj.ui.activity.zhibo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.ZhiBoBeforeAdapter;
import com.syrelia.lmj.bean.ZhiBoBeforeBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.fragment.LoadingPage;

public class BeforeZhiBoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    ZhiBoBeforeAdapter zhiBoBeforeAdapter;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * The last page number merged into the list; it starts at 1 and every successful refresh
     * resets it to 1.
     */
    private int curPage = 1;
    /**
     * Also the test for more pages: a reply with fewer than 30 rows turns load-more off.
     */
    private int pageSize = 30;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_before_zhi_bo;
    }

    String channelId = "";

    /**
     * Entry point for callers; the channel id goes in the "data" extra, which initView reads back
     * into channelId.
     */
    public static void startActivity(Context context, String channelId){
        Intent it = new Intent();
        it.setClass(context,BeforeZhiBoActivity.class);
        it.putExtra("data", channelId);
        context.startActivity(it);
    }
    @Override
    protected void initView() {
       // Only Resources.NotFoundException is caught here; any other exception from the setup
       // escapes initView.
       try{
           channelId = getIntent().getStringExtra("data");
            mSwipeLayout.setOnRefreshListener(this);
            mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
            zhiBoBeforeAdapter = new ZhiBoBeforeAdapter(mActivity);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(manager);
            zhiBoBeforeAdapter.setOnLoadMoreListener(this, recyclerView);
            zhiBoBeforeAdapter.setEmptyView(R.layout.layout_nodata, recyclerView);
            recyclerView.setAdapter(zhiBoBeforeAdapter);
            // Load-more stays off until a successful reply carries a full page of pageSize rows.
            zhiBoBeforeAdapter.setEnableLoadMore(false);
            zhiBoBeforeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ZhiBoBeforeBean.DataBean>() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<ZhiBoBeforeBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                    // The URL's extension picks the MIME type, e.g. ".../a.mp4" gives "mp4" and
                    // then "video/mp4", so the system can offer an app that handles that type.
                    String url = zhiBoBeforeAdapter.getData().get(position).url;
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = myMime.getMimeTypeFromExtension(fileExtension);
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    newIntent.setDataAndType(Uri.parse(url),mimeType);
                    startActivity(newIntent );
                }
            });
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initData() {
        getData(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * With isLoadMore false it fetches page 1 and replaces the list; with true it fetches the page
     * after curPage and appends it. Example: with curPage 2, load-more requests page 3 and, on
     * success, curPage becomes 3.
     */
    public void getData(final boolean isLoadMore) {
        try {
            int page = 1;
            if (isLoadMore) {
                page = 1 + curPage;
            }
            CommAPI.getBeforeZhiBoRecord(mActivity, channelId, page, pageSize,new CommACallBack<ZhiBoBeforeBean>(mActivity) {
                @Override
                public void onSuccess(ZhiBoBeforeBean jsonBean) {
                    try {
                        mSwipeLayout.setRefreshing(false);
                        // Both spinners are stopped first, whichever of refresh or load-more
                        // started the request.
                        zhiBoBeforeAdapter.loadMoreComplete();
                        if (jsonBean.getData().size() < pageSize) {
                            zhiBoBeforeAdapter.setEnableLoadMore(false);//数据少于一页  说明数据已经全
                        } else {
                            zhiBoBeforeAdapter.setEnableLoadMore(true);
                        }
                        // The old rows are cleared only after the new page arrives, so a failed
                        // refresh keeps the current list.
                        if (!isLoadMore) {
                            curPage = 1;
                            zhiBoBeforeAdapter.getData().clear();
                        } else {
                            curPage++;
                        }
                        zhiBoBeforeAdapter.getData().addAll(jsonBean.getData());
                        zhiBoBeforeAdapter.notifyDataSetChanged();
                        //空白页
                        if (zhiBoBeforeAdapter.getData().size() < 1) {
                            // An empty list leaves the loading view on screen.
                            changePager(LoadingPage.STATE_LOADING);
                        } else {
                            changePager(LoadingPage.STATE_SUCCESS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while applying the reply turns load-more off, so the list
                        // stops asking for more pages.
                        zhiBoBeforeAdapter.setEnableLoadMore(false);
                    }
                }

                @Override
                public void onError(Response<ZhiBoBeforeBean> response) {
                    super.onError(response);
                    mSwipeLayout.setRefreshing(false);
                    zhiBoBeforeAdapter.loadMoreComplete();
                    // The error page is shown only when nothing is listed; otherwise the existing
                    // rows stay visible.
                    if (zhiBoBeforeAdapter.getData().size() < 1) {
                        changePager(LoadingPage.STATE_ERROR);
                    }
                }

                @Override
                public void onCatchCode(ZhiBoBeforeBean data) {
                    super.onCatchCode(data);
                    // Only the spinners are stopped here; the list, curPage and the page state
                    // stay as they were.
                    mSwipeLayout.setRefreshing(false);
                    zhiBoBeforeAdapter.loadMoreComplete();
                }

                @Override
                public void onCatch1() {
                    super.onCatch1();
                    mSwipeLayout.setRefreshing(false);
                    zhiBoBeforeAdapter.loadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    /**
     * The adapter calls this only after a full page has switched load-more on.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        getData(true);
    }
}
