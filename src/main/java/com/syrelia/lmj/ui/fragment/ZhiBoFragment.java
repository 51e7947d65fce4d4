/*
 * Shows a pull-to-refresh list of live sessions and routes taps on them. initView sets up the
 * refresh spinner and the list layout. lazyLoad builds the adapter with its click handling,
 * attaches it and calls getData, which fetches the list and replaces the adapter's contents.
 * Tapping a session acts on its status: for status 0 or 2 a toast is shown, and for status 1 a
 * live lookup runs and then opens the live viewer. A second tap target opens BeforeZhiBoActivity,
 * and the header ask icon opens ZiXunActivity.
 */
package com.syrelia.lmj.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.ZhiBoAdapter;
import com.syrelia.lmj.bean.ZhiBoBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.mine.ZiXunActivity;
import com.syrelia.lmj.ui.activity.zhibo.BeforeZhiBoActivity;
import com.syrelia.lmj.utils.ToastUtils;

public class ZhiBoFragment extends BaseFragment {


    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Created in lazyLoad; getData's success callback writes into it, so it must exist before a
     * response arrives.
     */
    ZhiBoAdapter zhiBoAdapter;

    public ZhiBoFragment() {
    }

    @Override
    protected void lazyLoad() {
        zhiBoAdapter = new ZhiBoAdapter(mActivity);
        // The row's bean is read by position from the adapter's current data, and the clicked
        // child's id chooses the action.
        zhiBoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ZhiBoBean.DataBean>() {

            @Override
            public void onItemChildClick(BaseQuickAdapter<ZhiBoBean.DataBean, ? extends BaseViewHolder> baseQuickAdapter, View view, int position) {
                final ZhiBoBean.DataBean bean = zhiBoAdapter.getData().get(position);
                if (view.getId() == R.id.ll) {
                    final int status = zhiBoAdapter.getData().get(position).status;
                    // Status 0 and 2 only show a toast, 1 starts a live lookup, and any other
                    // value does nothing.
                    switch (status) {
                        case 0:
                            ToastUtils.showToast("未开始");
                            break;
                        case 1:
                            PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(bean.roomID), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                                @Override
                                public void onSuccess(PolyvLiveStatusVO data) {
                                    // The status payload is split on commas, and a second field
                                    // equal to "alone" marks a normal live; any other second field
                                    // gives false.
                                    boolean isNormalLive = "alone".equals(data.getData().split(",")[1]);
                                    // On each successful lookup, the three SDK clients are given
                                    // an app id and secret before the viewer activity starts.
                                    PolyvLinkMicClient.getInstance().setAppIdSecret("YOUR_APP_ID", "YOUR_APP_SECRET");
                                    PolyvLiveSDKClient.getInstance().setAppIdSecret("YOUR_APP_ID", "YOUR_APP_SECRET");
                                    PolyvVodSDKClient.getInstance().initConfig("YOUR_APP_ID", "YOUR_APP_SECRET");
                                    // roomID is turned into a string by concatenation; userId and
                                    // the live flag are passed on unchanged.
                                    PolyvCloudClassHomeActivity.startActivityForLive(mActivity, bean.roomID + "", bean.userId, isNormalLive);
                                }

                            });

                            break;
                        case 2:
                            ToastUtils.showToast("已结束");
                            break;
                    }
                } else if (view.getId() == R.id.tvBeforeSP) {
                    // Opens BeforeZhiBoActivity for the same room whatever the row's status is.
                    BeforeZhiBoActivity.startActivity(mActivity, bean.roomID + "");
                }
            }
        });
        mRv.setAdapter(zhiBoAdapter);
        // The empty view shows layout_nodata inside mRv whenever the adapter holds no items,
        // including after a refresh that returns none.
        zhiBoAdapter.setEmptyView(R.layout.layout_nodata, mRv);
        getData();
    }

    @Override
    protected void initView() {
        // A pull on the swipe layout reruns getData, which turns the spinner on and off itself.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        // The layout manager is set here, apart from the adapter, which is set in lazyLoad.
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void requestData() {

    }

    /**
     * Reached through the view binder's debounced listener, so taps in quick succession on the
     * icon are ignored.
     */
    @OnClick(R.id.iv_right_header_ask)
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_header_ask:
                ZiXunActivity.startActivity(mActivity);
                break;
        }
    }




    /**
     * Starts the spinner and requests the list. On success the old items are cleared and the new
     * ones added, so a refresh replaces the list rather than appending to it. Both callbacks turn
     * the spinner off, and any exception while updating is printed and swallowed.
     */
    public void getData() {
        mSwipeLayout.setRefreshing(true);
        CommAPI.getZhiBoList(mActivity
                , new CommACallBack<ZhiBoBean>(mActivity) {
                    @Override
                    public void onSuccess(ZhiBoBean zhiBoBean) {
                        try {
                            mSwipeLayout.setRefreshing(false);
                            zhiBoAdapter.getData().clear();
                            zhiBoAdapter.addData(zhiBoBean.getData());
                            zhiBoAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<ZhiBoBean> response) {
                        // The base callback's error handling runs first, then the spinner stops;
                        // the list keeps its previous items.
                        super.onError(response);
                        try {
                            mSwipeLayout.setRefreshing(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_zhibo;
    }
}
