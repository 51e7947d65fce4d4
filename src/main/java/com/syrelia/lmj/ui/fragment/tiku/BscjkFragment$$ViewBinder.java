/*
 * Wires BscjkFragment's views to its fields for ButterKnife. bind looks up each required view by
 * ID in the source, casts it where the field has a view type, and stores it on the target. unbind
 * nulls the same six fields. The two text labels also get debouncing click listeners that forward
 * to processClick, which filters rapid repeat taps.
 */
package com.syrelia.lmj.ui.fragment.tiku;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class BscjkFragment$$ViewBinder<T extends BscjkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_zhuanye, "field 'tv_zhuanye' and method 'processClick'");
    target.tv_zhuanye = finder.castView(view, R.id.tv_zhuanye, "field 'tv_zhuanye'");
    // The listener goes on the same view object just stored in the field. findRequiredView fails
    // with the given description if the ID is missing from the layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tv_course' and method 'processClick'");
    target.tv_course = finder.castView(view, R.id.tv_course, "field 'tv_course'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.view_bg = view;
    view = finder.findRequiredView(source, R.id.view_nodata, "field 'view_nodata'");
    target.view_nodata = view;
  }

  /**
   * Clears every field that bind set, so the target keeps no reference to the released views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_zhuanye = null;
    target.tv_course = null;
    target.view_bg = null;
    target.view_nodata = null;
  }
}
