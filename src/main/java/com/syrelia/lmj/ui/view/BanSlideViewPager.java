/*
 * Stops all touch paging by not intercepting touches and not consuming them.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can't be swiped. Pages change only through setCurrentItem.
 */
public class BanSlideViewPager extends ViewPager {

    /**
     * Only the layout constructor exists, so the pager is built from XML.
     */
    public BanSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves every touch to the child pages, so their own controls still
        // work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager are ignored, so a drag never starts.
        return false;
    }
}
