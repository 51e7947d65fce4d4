/*
 * Fills CourseSKFragment's list and swipe-refresh fields from a view tree by id, and clears them
 * again on unbind.
 */
package com.syrelia.lmj.ui.fragment.mianfeilook;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class CourseSKFragment$$ViewBinder<T extends CourseSKFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are required lookups, so a layout without rv_bikan or sw_bikan fails here instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.rv_bikan, "field 'rv_bikan'");
    target.rv_bikan = finder.castView(view, R.id.rv_bikan, "field 'rv_bikan'");
    view = finder.findRequiredView(source, R.id.sw_bikan, "field 'mSwipeLayoutBikan'");
    target.mSwipeLayoutBikan = finder.castView(view, R.id.sw_bikan, "field 'mSwipeLayoutBikan'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields means the fragment holds no reference to the old views once unbound.
    target.rv_bikan = null;
    target.mSwipeLayoutBikan = null;
  }
}
