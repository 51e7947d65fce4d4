/*
 * Binds the activity's RecyclerView and SwipeRefreshLayout fields from R.id.rv and
 * R.id.swipeLayout, failing if either view is absent, and clears both fields on unbind.
 */
package com.syrelia.lmj.ui.activity.zhibo;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class BeforeZhiBoActivity$$ViewBinder<T extends com.syrelia.lmj.ui.activity.zhibo.BeforeZhiBoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.mSwipeLayout = null;
  }
}
