/*
 * Makes a GridView report the full height of all its rows instead of a height capped by its
 * parent, by replacing only the height spec in onMeasure.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 该类就是继承自GridView 然后重写了onMeasure，设置了一个整数极大值作为新的高度值重新测量，
 * 让其显示高度依赖于内容的高度。
 */
public class FullGridView extends GridView {
    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullGridView(Context context) {
        super(context);
    }

    public FullGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec, whose top two bits
        // hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
