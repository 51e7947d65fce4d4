/*
 * A FrameLayout that stacks three full-size child views, one each for loading, error and success,
 * and shows exactly one of them according to mState. The loading and error views come from fixed
 * layouts. Subclasses supply the success view through createSuccessView, which is called from the
 * constructor and must not return null. Changing mState does not change the display by itself;
 * showPage must be called afterwards.
 */
package com.syrelia.lmj.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syrelia.lmj.R;

public abstract class LoadingPage extends FrameLayout {

    /**
     * 加载中
     */
    public static final int STATE_LOADING = 0;
    /**
     * 加载失败
     */
    public static final int STATE_ERROR = 1;
    /**
     * 加载成功
     */
    public static final int STATE_SUCCESS = 2;

    /**
     * Starts as STATE_LOADING, so a new page shows the loading view first.
     */
    public int mState = STATE_LOADING;
    private View loadingView;
    private View errorView;
    private View successView;
    public Context mContext;

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**初始化界面**/
        initLoadingPage();
        this.mContext = context;
    }


    private void initLoadingPage() {
        //初始化三个布局
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        if (loadingView == null) {
            loadingView = View.inflate(getContext(), R.layout.page_loading, null);
        }
        // Children are added in the order loading, error, success, so the success view is drawn on
        // top if several are visible.
        addView(loadingView, params);

        if (errorView == null) {
            errorView = View.inflate(getContext(), R.layout.page_error, null);
        }
        addView(errorView, params);

        if (successView == null) {
            successView = createSuccessView();
        }
        if (successView != null) {
            addView(successView, params);
        } else {
            throw new IllegalArgumentException("The method createSuccessView() can not return null!");
        }

        showPage();
    }

    /**
     * Hides all three views first, then reveals only the one matching mState. Any value other than
     * the three constants leaves every view hidden.
     */
    public void showPage() {
        loadingView.setVisibility(INVISIBLE);//隐藏
        errorView.setVisibility(INVISIBLE);
        successView.setVisibility(INVISIBLE);
        switch (mState) {
            case STATE_LOADING:
                loadingView.setVisibility(VISIBLE);//显示
                break;
            case STATE_ERROR:
                errorView.setVisibility(VISIBLE);
                break;
            case STATE_SUCCESS:
                successView.setVisibility(VISIBLE);
                break;
        }
    }

    public abstract View createSuccessView();
}
