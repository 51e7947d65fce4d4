/*
 * Finds the list, the swipe-refresh container and the header views in a MessageActivity layout and
 * assigns them to its package-visible fields. unbind sets all three fields back to null.
 */
package com.syrelia.lmj.ui.activity.infos;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header, "field 'headerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.mSwipeLayout = null;
    target.headerView = null;
  }
}
