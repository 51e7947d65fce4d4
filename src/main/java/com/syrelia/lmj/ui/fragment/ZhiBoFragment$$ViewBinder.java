/*
 * Wires ZhiBoFragment's views after layout inflation. bind looks up the swipe layout and the list
 * by id, casts them into the target's fields, and attaches a debounced click handler to the header
 * ask icon that calls processClick. unbind later nulls the two fields.
 */
package com.syrelia.lmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class ZhiBoFragment$$ViewBinder<T extends ZhiBoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent, so a
        // layout change shows up here.
        target.mSwipeLayout = finder.castView(finder.findRequiredView(source,
                R.id.swipeLayout, "field 'mSwipeLayout'"), R.id.swipeLayout, "field 'mSwipeLayout'");
        target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"),
                R.id.rv, "field 'mRv'");
        ((View) finder.findRequiredView(source, R.id.iv_right_header_ask, "method 'processClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.processClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSwipeLayout = null;
        target.mRv = null;
    }
}
