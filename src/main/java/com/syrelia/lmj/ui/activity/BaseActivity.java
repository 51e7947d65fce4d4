/*
 * Base activity that builds each screen's shell and shared helpers. onCreate optionally drops the
 * window title, sets up the Saripaar validator, registers the activity with AppManager, inflates
 * the subclass layout and wraps it in a LoadingPage whose success view is that layout. It then
 * binds views and runs the subclass hooks initView, initData and initListener in that order before
 * wiring the back buttons. The HUD, the loading page and the visibility flag are shared with
 * subclasses. onDestroy dismisses the HUD, removes the activity from the AppManager stack, unbinds
 * views and cancels OkGo requests tagged with this activity.
 */
package com.syrelia.lmj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.syrelia.lmj.R;
import com.syrelia.lmj.saripaar.Verification;
import com.syrelia.lmj.ui.fragment.LoadingPage;
import com.syrelia.lmj.ui.view.ErrorHeaderView;
import com.syrelia.lmj.utils.AppManager;
import com.syrelia.lmj.utils.StatusBarCompat;
import com.syrelia.lmj.utils.ToastUtils;

import java.util.List;

/**
 * 基类
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        Validator.ValidationListener {
    /**
     * Read in onCreate before super.onCreate, so a subclass must set it to false in a field
     * initializer or constructor to keep the window title.
     */
    public boolean isTitle = true;
    /**
     * Created in onCreate, and recreated lazily by the show and dismiss methods if it is null.
     */
    public KProgressHUD hud;
    /**
     * 验证框架类
     */
    public Validator validator;
    /**
     * Holds the layout inflated from getLayoutId; the LoadingPage returns it as its success view.
     */
    private View mView;
    public LoadingPage mLoadingPage;
    /**
     * Set to this in onCreate and used as the Context in startActivity(Class).
     */
    public BaseActivity mActivity;
    private ConnectivityManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isTitle) {
            // requestWindowFeature must run before any content is set, so it comes ahead of
            // setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        initValidator();
        mActivity = this;
        AppManager
                .getAppManager()
                .addActivity(this);// 添加activity到堆栈

        // Inflated with no parent so that the LoadingPage can attach it later.
        mView = View.inflate(this, this.getLayoutId(), null);

        ButterKnife.bind(this.mView);
        mLoadingPage = new LoadingPage(getApplicationContext()) {
            @Override
            public View createSuccessView() {
                return mView;
            }
        };
        // The LoadingPage is the real content view; changePager switches what it displays.
        setContentView(mLoadingPage);
        changePager(LoadingPage.STATE_SUCCESS);


        // Runs after setContentView, so the activity's field bindings can find views inside mView.
        ButterKnife.bind(this);
        initLoadingDialog();
        initView();
        initData();
        initListener();
        // Runs after initListener, so any listener a subclass put on back1 or back2 is replaced by
        // one that calls finish.
        registerCommonBtn();

    }
    protected abstract int getLayoutId();




    protected abstract void initView();

    /**
     * Empty hook that subclasses override to reload the page after an error.
     */
    protected void pageErrorToRefresh() {

    }

    protected  abstract void initData();

    protected abstract void initListener();

    /**
     * Loading
     */
    protected void initLoadingDialog() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    public void showLoadingDialog() {
        if (hud == null) {
            initLoadingDialog();
        }
        // Exceptions from show are printed and swallowed here, unlike the overload that takes a
        // message.
        try {
            hud.setLabel("加载中...")
                    .setCancellable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showLoadingDialog(String message) {
        if (hud == null) {
            initLoadingDialog();
        }
        hud.setLabel(message)
                .setCancellable(false)
                .show();
    }

    public void dismissLoadingDialog() {

        // Creates a HUD if none exists so that dismiss never runs on null, for example when called
        // from onDestroy.
        if (hud == null) {
            initLoadingDialog();
        }
        hud.dismiss();
    }



    /**
     * 初始化验证框架
     */
    private void initValidator() {
        // Registers the custom annotation so the validator recognises it on fields.
        Validator.registerAnnotation(Verification.class);
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Shows only the first error's message, with an icon.
        ToastUtils.showToast(errors.get(0).getCollatedErrorMessage(this),R.drawable.icon_point);
    }


    /**
     * Both back ids are optional, and a layout without them is skipped.
     */
    private void registerCommonBtn() {
        View btnBackHeader = findViewById(R.id.back1);
        View btnBackHeader2 = findViewById(R.id.back2);

        if (btnBackHeader != null) {
            btnBackHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (btnBackHeader2 != null) {
            btnBackHeader2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks on back_loading finish the activity. back1 is ignored here. Every other id goes
        // to the subclass's processClick.
        switch (v.getId()) {

            case R.id.back1:
                break;
            case R.id.back_loading:
                super.finish();
                break;
            default:
                processClick(v);
                break;
        }
    }

    protected abstract void processClick(View v);

    /**
     * @param stateCurrent 当前的页面状态
     */
    public void changePager(int stateCurrent) {
        // A null header text means the error header, when present, is hidden.
        changePager(stateCurrent, null);

    }

    private ErrorHeaderView headerView = null;

    /**
     * @param stateCurrent 当前的页面状态
     */
    public void changePager(int stateCurrent, String headerText) {
        // Stores the new state first, then showPage redraws the page for it.
        if (mLoadingPage != null) {
            mLoadingPage.mState = stateCurrent;
            mLoadingPage.showPage();
        }
        // With no header view, only the page state changes.
        if (headerView == null) {
            return;
        }


        // The header appears only for the error state with non-empty text. Every other case hides it.
        if (!TextUtils.isEmpty(headerText) && stateCurrent == LoadingPage.STATE_ERROR) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setHeaderText(headerText);
        } else {
            headerView.setVisibility(View.GONE);

        }//有自定义的错误信息直接显示出来
    }

    /**
     * toast提示
     *
     * @param msg String
     */
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * toast提示
     *
     * @param resId 资源文件
     */
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }




    /**
     * 检测当前网络是否可用
     */
    private boolean checkNetworkState() {
        boolean flag = false;

        // getActiveNetworkInfo returns null when there is no active network, which leaves the
        // result false.
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }

        return flag;
    }


    /**
     * Shows msg when a network is available, otherwise the no_net string resource.
     */
    public void toastNoNot(String msg) {
        if (checkNetworkState()) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(getString(R.string.no_net));
        }
    }



    /**
     * Same check as the one-argument form, but the caller supplies the offline text.
     */
    public void toastNoNot(String noNetMessage, String msg) {
        if (checkNetworkState()) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(noNetMessage);
        }
    }


    public int getScreenWidthPX() {
        // Returns 0 if reading the display metrics throws.
        try {
            WindowManager windowManager = this.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getScreenHeightPX() {
        try {
            WindowManager windowManager = this.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        // OkGo's cancelTag drops requests tagged with this activity, so their callbacks do not run
        // after it is gone.
        dismissLoadingDialog();
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);// 对象移除堆栈
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }


    public boolean isActivityDestroyed() {
        // Reports isFinishing, which becomes true as soon as finish is called, before the activity
        // is actually destroyed.
        return isFinishing();
    }

    /**
     * startActivity快捷方法
     */
    public void startActivity(Class cl) {
        this.startActivity(new Intent(mActivity, cl));
    }

    /**
     * 沉浸式状态栏
     */
    protected void setTranslateBar() {
        StatusBarCompat.translucentStatusBar(this);

    }

    /**
     * 参数只为标题做沉浸式
     */
    protected void setTranslateBar(boolean hasTitle) {
        StatusBarCompat.translucentStatusBar(this, hasTitle);

    }

    /**
     * True only between onResume and onPause.
     */
    boolean isVisiable = false;

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisiable = false;
    }

    /**
     * 当前Activity是否可见
     */
    public boolean isVisiable() {
        return isVisiable;
    }


}
