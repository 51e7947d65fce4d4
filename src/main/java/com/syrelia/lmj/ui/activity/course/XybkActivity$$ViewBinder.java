/*
 * Connects XybkActivity's two view fields to the views with matching ids in the given source. Each
 * lookup fails if its id is missing. Unbind sets both fields back to null so the activity no
 * longer holds those views.
 */
package com.syrelia.lmj.ui.activity.course;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class XybkActivity$$ViewBinder<T extends XybkActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.rv_bikan, "field 'rv_bikan'");
        // castView converts the found view to the field's type; the quoted field name is used in
        // any error message.
        target.rv_bikan = finder.castView(view, R.id.rv_bikan, "field 'rv_bikan'");

        view = finder.findRequiredView(source, R.id.sw_bikan, "field 'mSwipeLayoutBikan'");
        target.mSwipeLayoutBikan = finder.castView(view, R.id.sw_bikan, "field 'mSwipeLayoutBikan'");
    }

    @Override
    public void unbind(T target) {
        target.rv_bikan = null;
        target.mSwipeLayoutBikan = null;
    }
}
