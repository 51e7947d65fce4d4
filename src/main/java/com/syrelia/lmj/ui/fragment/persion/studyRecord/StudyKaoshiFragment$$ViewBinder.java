/*
 * Binds the target's list and swipe-refresh views: bind finds the views with ids rv and
 * swipeLayout in source, casts them and stores them in the two fields, and unbind nulls both
 * fields again.
 */
package com.syrelia.lmj.ui.fragment.persion.studyRecord;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class StudyKaoshiFragment$$ViewBinder<T extends com.syrelia.lmj.ui.fragment.persion.studyRecord.StudyKaoshiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when no view with this id exists.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mSwipeLayout = null;
  }
}
