/*
 * Fills StudyCourseFragment's list and swipe-refresh fields from a view tree by id, and clears
 * them again on unbind.
 */
package com.syrelia.lmj.ui.fragment.persion.studyRecord;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class StudyCourseFragment$$ViewBinder<T extends StudyCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are required lookups, so a layout without rv or swipeLayout fails here instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields means the fragment holds no reference to the old views once unbound.
    target.recyclerView = null;
    target.mSwipeLayout = null;
  }
}
