/*
 * Base for fragments that wraps the subclass layout in a LoadingPage and drives setup through
 * abstract hooks. onCreateView inflates and binds the layout and installs it as the LoadingPage
 * success view. It then calls initView, initListener and requestData in that order and returns the
 * LoadingPage rather than the raw layout. lazyLoad runs once, either there or from
 * setUserVisibleHint, whichever first finds the view built and the page visible. The class also
 * offers a lazily created progress HUD, a click handler for R.id.back1, network-aware toasts, and
 * teardown that cancels OkGo requests tagged with the fragment.
 */
package com.syrelia.lmj.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 当前页是不是可见？
     */
    protected boolean isVisible;
    public BaseActivity mActivity;
    private View mview;
    /**
     * Cleared when lazyLoad first runs and never set again, so lazyLoad runs at most once per
     * instance.
     */
    private boolean loadFirst = true;
    public LoadingPage mLoadingPage;

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void requestData();

    protected abstract void lazyLoad();

    protected abstract void initListener();

    protected void pageErrorToRefresh() {

    }

    public BaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = View.inflate(getActivity(), getLayout(), null);
        ButterKnife.bind(this, mview);
        // The anonymous LoadingPage returns the inflated layout as its success view.
        mLoadingPage = new LoadingPage(getActivity()) {

            @Override
            public View createSuccessView() {
                return mview;
            }
        };
        // The state is set before initView, so subclasses start from STATE_SUCCESS.
        changePager(LoadingPage.STATE_SUCCESS);
        initView();
        initListener();
        requestData();
        // Covers a visibility hint that came before the view existed: onVisible then skipped
        // lazyLoad because mview was null, but isVisible was already true.
        if (isVisible) {
            if (loadFirst) {
                lazyLoad();
                loadFirst = false;
            }
        }
        return mLoadingPage;
    }

    /**
     * Does nothing before onCreateView has created mLoadingPage.
     */
    public void changePager(int state) {
        if (mLoadingPage != null) {
            mLoadingPage.mState = state;
            mLoadingPage.showPage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) activity;
    }

    protected abstract void processClick(View view);

    private KProgressHUD hud;

    protected void initLoadingDialog() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    /**
     * Creates the HUD on first use; any exception from showing it is swallowed, unlike in the
     * overload that takes a message.
     */
    public void showLoadingDialog() {
        if (hud == null) {
            initLoadingDialog();
        }
        try {
            hud.setLabel("玩命加载中").setCancellable(false).show();
        } catch (Exception e) {
        }
    }

    public void showLoadingDialog(String msg) {
        if (hud == null) {
            initLoadingDialog();
        }
        hud.setLabel(msg).setCancellable(false).show();
    }

    public void dismissLoadingDialog() {
        try {
            if (hud == null) {
                initLoadingDialog();
            }
            hud.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 是否可见
     * 检测是否需要自动刷新 重载方法
     */
    protected void onVisible() {
        // Needs the view to be built; if the hint comes earlier, onCreateView runs lazyLoad
        // instead.
        if (loadFirst && mview != null) {
            loadFirst = false;
            lazyLoad();
        }
    }


    /**如果页面不可见时，其他页面定时器的数据对页面产生的影响
     */
    protected void onInvisible() {

    }

    /**
     * 注册点击事件
     */
    private void registerCommonBtn(View view) {
        View button = view.findViewById(R.id.back1);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // R.id.back1 pops this fragment manager's back stack; every other id goes to processClick.
        int id = view.getId();
        if (id == R.id.back1) {
            getFragmentManager().popBackStack();
        } else {
            processClick(view);
        }
    }

    private ConnectivityManager manager;

    /**
     * 检查网络是否可用
     */
    private boolean checkNetworkState() {
        boolean flag = false;
        try {
            // 得到网络连接信息
            manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // True only with an active network that reports itself available; any exception, such
            // as from a detached fragment, yields false.
            flag = manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 检测网络提示信息
     */
    public void toastNoNot(String msg) {
        // Shows msg when online; offline it shows the no_net string in place of msg.
        if (checkNetworkState()) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(getString(R.string.no_net));
        }
    }

    /**
     * Picks correctMsg when the network is available and errorMsg otherwise.
     */
    public void toastNoNot(String errorMsg, String correctMsg) {
        if (checkNetworkState()) {
            ToastUtils.showToast(correctMsg);
        } else {
            ToastUtils.showToast(errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this fragment before the bound views are
        // released.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

}
