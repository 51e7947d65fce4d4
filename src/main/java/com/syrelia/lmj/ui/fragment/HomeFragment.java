/*
 * Home tab that shows a list of news items under a header holding shortcut entries and an
 * auto-turning image banner. lazyLoad builds the adapter, the header, the banner size and the
 * refresh wiring, then starts two independent network requests. initBanner fills the banner pages,
 * and loadData fills the shared ziXunData list that the adapter displays. Both callbacks touch
 * views created in lazyLoad, so they must not run before it. Pull-to-refresh fetches the banner
 * again and calls requestData, and errorSum limits banner retries to one per lazyLoad.
 */
package com.syrelia.lmj.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.NetworkImageHolderView;
import com.syrelia.lmj.adapter.ZiXunAdapter;
import com.syrelia.lmj.bean.BannerBean;
import com.syrelia.lmj.bean.ZiXunBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.course.XybkActivity2;
import com.syrelia.lmj.ui.activity.infos.KsznActivity;
import com.syrelia.lmj.ui.activity.infos.MessageActivity;
import com.syrelia.lmj.ui.activity.infos.ZzcxActivity;
import com.syrelia.lmj.ui.activity.mine.ZiXunActivity;
import com.syrelia.lmj.ui.activity.web.Web4StringActivity;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View headerView;
    ZiXunAdapter ziXunAdapter;
    /**
     * Backing list handed to the adapter. It is refilled in place with clear then addAll, so the
     * adapter keeps seeing the same list object.
     */
    private ArrayList<ZiXunBean.DataBean> ziXunData = new ArrayList<>();
    ConvenientBanner banner;
    /**
     * Number of banner failures since the last lazyLoad. At 0, onError may retry once; at 1, no
     * further retry is made.
     */
    int errorSum = 0;


    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void lazyLoad() {
        // Resetting here gives each lazy load a fresh single retry for the banner request.
        errorSum = 0;
        // The new adapter wraps the same ziXunData list, so items already loaded show at once.
        ziXunAdapter = new ZiXunAdapter(mActivity,ziXunData);
        // Inflated with no parent because the adapter adds it as a list header below; its child
        // views are looked up on it directly.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.headerbanner, null);
        headerView.findViewById(R.id.tv_XYBK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XybkActivity2.startActivity(mActivity);
            }
        });
        headerView.findViewById(R.id.tv_JGDT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.startActivity4JGDT(mActivity);
            }
        });
        headerView.findViewById(R.id.tv_KSZX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.startActivity4KSZX(mActivity);
            }
        });
        headerView.findViewById(R.id.tv_kszn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KsznActivity.startActivity(mActivity);
            }
        });
        headerView.findViewById(R.id.tv_ZZCX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZzcxActivity.startActivity(mActivity);
            }
        });
        // The banner lives in the header view, so it exists only after the inflate above.
        banner = (ConvenientBanner) headerView.findViewById(R.id.vp_item_goods_img);
        int screenWidth = mActivity.getScreenWidthPX();
        // Keeps the banner height proportional to the screen width: a 1080 px wide screen gives
        // (int)(1080 / 1.9841269f) = 544 px. A width of 0 or less leaves the layout height
        // unchanged.
        if (screenWidth > 0){
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = (int)(screenWidth / 1.9841269f);
            banner.setLayoutParams(layoutParams);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Registering the header on the adapter makes it the first row, so it scrolls together
        // with the news items.
        ziXunAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(ziXunAdapter);
        ziXunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ZiXunBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<ZiXunBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                // position indexes the adapter's data list. The item's fileName is turned into a
                // String by appending "" and passed to the web screen.
                Web4StringActivity.startActivity(mActivity , adapter.getData().get(position).fileName + "");
            }
        });
        initBanner();
        loadData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void requestData() {

    }

    public void loadData() {
        // Redraws the list with whatever ziXunData already holds before the new request returns.
        ziXunAdapter.notifyDataSetChanged();
        HttpParams httpParams = new HttpParams();
        CommAPI.getZiXun(mActivity, httpParams, new CommACallBack<ZiXunBean>(mActivity){

            @Override
            public void onSuccess(ZiXunBean result) {
                // The update is posted through the banner view with a 500 ms delay, so it runs on
                // the main thread after that delay.
                banner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty result leaves the current items in place. A missing data
                            // list throws, is caught below, and also leaves the list untouched.
                            if (result.getData().size() > 0){
                                ziXunData.clear();
                                ziXunData.addAll(result.getData());
                                ziXunAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } , 500);
            }

        });
    }

    public void initBanner() {
        CommAPI.getBanner(mActivity, new CommACallBack<BannerBean>(mActivity , false) {

            @Override
            public void onSuccess(BannerBean result) {
                try {
                    banner.setPages(
                            new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, result.getData().getUrlList());
                    banner.setPageIndicator(new int[]{R.drawable.point_gray_initial, R.drawable.point_white_selected});
                    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    // Pages turn automatically every 4000 ms once the images are set. A failure
                    // while building the pages is caught, and the banner is left as it was.
                    banner.startTurning(4000);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<BannerBean> response) {
                super.onError(response);
                // retry the banner request once
                if (errorSum == 0){
                    // errorSum is set before calling initBanner again, so a second failure falls
                    // through without another request until lazyLoad resets it.
                    errorSum = 1;
                    initBanner();
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_right_header_ask})
    protected void processClick(View v) {
        switch (v.getId()) {
            // Only the ask icon is routed here by the binder; it opens ZiXunActivity.
            case R.id.iv_right_header_ask: {
                ZiXunActivity.startActivity(mActivity);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the requests finish. The banner is then
        // fetched again and requestData is called.
        swipeRefreshLayout.setRefreshing(false);
        initBanner();
        requestData();
    }

}
