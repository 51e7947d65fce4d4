/*
 * Looks up each bound view of an LnztFragment in the source by resource id, casts it into the
 * fragment's field, and sends clicks on the two label views to processClick through a debouncing
 * listener. unbind clears the same six fields so the fragment keeps no views after release.
 */
package com.syrelia.lmj.ui.fragment.tiku;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class LnztFragment$$ViewBinder<T extends LnztFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each pair of lines here ties one layout id to one field.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_zhuanye, "field 'tv_zhuanye' and method 'processClick'");
    target.tv_zhuanye = finder.castView(view, R.id.tv_zhuanye, "field 'tv_zhuanye'");
    // The listener goes on the view just found; both labels call the same processClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.processClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tv_course' and method 'processClick'");
    target.tv_course = finder.castView(view, R.id.tv_course, "field 'tv_course'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.processClick(clicked);
      }
    });
    // view_bg and view_nodata are plain Views, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.view_bg = view;
    view = finder.findRequiredView(source, R.id.view_nodata, "field 'view_nodata'");
    target.view_nodata = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_zhuanye = null;
    target.tv_course = null;
    target.view_bg = null;
    target.view_nodata = null;
  }
}
