/*
 * Makes a RecyclerView measure its height from its content rather than from the parent's limit,
 * and leaves the width spec unchanged.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FullListView extends RecyclerView {
    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The cap Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec, so AT_MOST
        // acts as an effectively unbounded height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
