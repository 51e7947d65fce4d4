/*
 * Stores the rv RecyclerView from the layout in ZiXunActivity's rv field on bind and clears that
 * field on unbind.
 */
package com.syrelia.lmj.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class ZiXunActivity$$ViewBinder<T extends ZiXunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}
