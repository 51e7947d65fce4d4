/*
 * Connects XybkActivity2's header, tab layout and view pager fields to the views with matching ids
 * in the given source. Each lookup fails if its id is missing, and the quoted name identifies the
 * field in that error. Unbind sets all three fields back to null.
 */
package com.syrelia.lmj.ui.activity.course;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class XybkActivity2$$ViewBinder<T extends XybkActivity2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.header, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.header, "field 'headerView'");

        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");

        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.tablayout = null;
        target.viewPager = null;
    }
}
