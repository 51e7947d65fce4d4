/*
 * Lets a horizontally swiped child, such as a pager, keep its gesture inside a pull-to-refresh
 * layout. ACTION_DOWN saves the start point. Once a move is mostly horizontal and past the touch
 * slop, the layout stops intercepting for the rest of that gesture until ACTION_UP or
 * ACTION_CANCEL. Other events go to the base class's intercept logic.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startY;
    private float startX;
    // 记录viewPager是否拖拽的标记
    private boolean mIsVpDragger;
    /**
     * A pixel distance scaled for screen density; smaller moves do not yet count as a swipe.
     */
    private final int mTouchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下的位置
                startY = ev.getY();
                startX = ev.getX();
                // 初始化标记
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果viewpager正在拖拽中，那么不拦截它的事件，直接return false；
                if (mIsVpDragger) {
                    return false;
                }

                // 获取当前手指位置
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);

                // 判断如果左右滑动的距离比上下滑动的距离大，而且左右滑动的距离大于touchSlop，认为viewpager正在拖拽中
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 初始化标记
                mIsVpDragger = false;
                break;
        }

        // 如果是竖直方向，调用SwipeRefreshLayout的onInterceptTouchEvent(),是否拦截事件，具体请看源码
        return super.onInterceptTouchEvent(ev);
    }
}
