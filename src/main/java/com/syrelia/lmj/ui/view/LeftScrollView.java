/*
 * Lays out two children found by the ids rmain and rmenu side by side: the content fills the view
 * and the menu sits just past its right edge. The menu is revealed by scrolling this view
 * horizontally between 0 and the menu's width. Horizontal swipes ending on ACTION_UP, caught in
 * dispatchTouchEvent or onTouchEvent, call showMenu or hideMenu, which start a 500 ms Scroller
 * animation that computeScroll steps each frame. The isScroll flag blocks a new animation until
 * the running one ends, and canScroll must be true before any swipe or call can move the menu.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.syrelia.lmj.R;

public class LeftScrollView extends FrameLayout {
    private View mPriView;// 内容View

    private View mMenuView;// 菜单View

    private Scroller mScroller;

    /**
     * Width and height come from the measure specs, not the measured size, and place both children
     * in onLayout.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Measured width of the menu child, which is also the largest scrollX allowed.
     */
    private int mMenuWidth;

    private boolean mIsShowMenu;

    /**
     * True from the start of a show or hide animation until computeScroll finds the Scroller
     * finished.
     */
    private boolean isScroll;

    private float mDownX;

    private OnMenuChangedListener mListener;

    private Context mContext;

    /**
     * False by default, which makes showMenu and hideMenu return early and dispatchTouchEvent
     * ignore swipes.
     */
    private boolean canScroll = false;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public LeftScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScroller = new Scroller(mContext);
    }

    public LeftScrollView(Context context) {
        this(context, null);
    }

    /**
     * 判断菜单是否显示
     *
     * @return true:显示 false:隐藏
     */
    public boolean isShowMenu() {
        return mIsShowMenu;
    }

    /**
     * 设置菜单显示隐藏的回调
     *
     * @param listener 回调接口
     */
    public void setOnMenuChangedListener(OnMenuChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        if (mIsShowMenu || isScroll) {
            return;
        }
        if (!canScroll) {
            return;
        }
        mIsShowMenu = true;
        // Example: from scrollX 0 with a 200 px menu this scrolls to x 200 over 500 ms, exposing
        // the menu placed at x = mWidth.
        mScroller.startScroll(getScrollX(), 0, mMenuWidth, 0, 500);
        if (mListener != null) {
            // The listener is told when the animation starts, not when it ends.
            mListener.onChanged(mIsShowMenu);
        }
        invalidate();
        isScroll = true;
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        if (!mIsShowMenu || isScroll) {
            return;
        }
        if (!canScroll) {
            return;
        }
        mIsShowMenu = false;
        // Example: from scrollX 200 with a 200 px menu this returns to 0.
        mScroller.startScroll(getScrollX(), 0, -mMenuWidth, 0, 500);
        if (mListener != null) {
            mListener.onChanged(mIsShowMenu);
        }
        invalidate();
        isScroll = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float moveX = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = moveX;
                break;
            case MotionEvent.ACTION_UP:
                if (!canScroll) {
                    break;
                }
                // On ACTION_UP, a horizontal move of more than 20 px is treated as a swipe. A
                // swipe to the right hides the menu and one to the left shows it, and the children
                // get a cancel instead of the up, so none is left pressed.
                int offset = (int) (moveX - mDownX);
                if (Math.abs(offset) > 20) {
                    if (offset > 0) {
                        hideMenu();
                    } else {
                        showMenu();
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                } else {
                    break;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float moveX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = moveX;
                break;
            case MotionEvent.ACTION_UP:
                int offset = (int) (moveX - mDownX);

                // Here too a drag of more than 10 px to the right hides the menu, and one to the
                // left shows it.
                if (Math.abs(offset) > 10) {
                    if (offset > 0) {
                        hideMenu();
                    } else {
                        showMenu();
                    }
                }
                break;
        }
        // Returning true keeps this view receiving MOVE and UP after a DOWN that no child
        // consumed.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            // Each frame moves to the Scroller's current position and requests another frame until
            // computeScrollOffset reports the end.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else {
            isScroll = false;
        }
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // 只允许在内容与菜单之间滚动
        if (x <= mMenuWidth && x >= 0) {
            // Positions outside 0..mMenuWidth are dropped rather than clamped, so an overshooting
            // step leaves the scroll where it was.
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            switch (child.getId()) {
                case R.id.rmain:
                    mPriView = child;
                    break;
                case R.id.rmenu:
                    mMenuView = child;
                    break;
            }
        }
        if (mMenuView != null) {
            // Read after super.onMeasure so the menu child's measured width is already set.
            mMenuWidth = mMenuView.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // If a child with either id is missing, the null reference throws, the exception is only
        // printed, and the remaining layout calls are skipped.
        try {
            mMenuView
                    .layout(mWidth, 0, mWidth + mMenuWidth, mHeight);
            mPriView.layout(0, 0, mWidth, mHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnMenuChangedListener {
        /**
         * 显示菜单或隐藏菜单时被调用
         *
         * @param isShowMenu true:菜单显示了 false:菜单隐藏了
         */
        void onChanged(boolean isShowMenu);
    }
}
