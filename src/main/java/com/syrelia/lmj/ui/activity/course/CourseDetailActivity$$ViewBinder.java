/*
 * Binds the course screen's two lists and its radio group onto CourseDetailActivity's fields, and
 * nulls them in unbind. Each view is required, so a layout lacking one fails as soon as bind runs.
 */
package com.syrelia.lmj.ui.activity.course;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field rv_ks is filled from the view with id rv_course, while the message still quotes
    // the field name.
    view = finder.findRequiredView(source, R.id.rv_course, "field 'rv_ks'");
    target.rv_ks = finder.castView(view, R.id.rv_course, "field 'rv_ks'");
    view = finder.findRequiredView(source, R.id.rv_kaoti, "field 'rv_kaoti'");
    target.rv_kaoti = finder.castView(view, R.id.rv_kaoti, "field 'rv_kaoti'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.rv_ks = null;
    target.rv_kaoti = null;
    target.radioGroup = null;
  }
}
