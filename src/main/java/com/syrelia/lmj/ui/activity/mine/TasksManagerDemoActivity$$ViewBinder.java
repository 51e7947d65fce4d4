/*
 * Attaches the activity's views from its layout. Each required view is looked up by id, cast and
 * stored in the matching activity field. Four views get a debounced click listener that forwards
 * to the activity's processClick: tv_delete, rb_sp, rb_wd and tv_all. bind must run before the
 * activity reads these fields. unbind only nulls the six stored fields and leaves the listeners on
 * the views.
 */
package com.syrelia.lmj.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class TasksManagerDemoActivity$$ViewBinder<T extends TasksManagerDemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    target.ll_edit = finder.castView(view, R.id.ll_edit, "field 'll_edit'");
    // The description names both the field and the method because tv_delete is stored in a field
    // and also forwards clicks to processClick.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'processClick'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_wd, "field 'recycler_wd'");
    target.recycler_wd = finder.castView(view, R.id.recycler_wd, "field 'recycler_wd'");
    // The field recycler_video is filled from the view whose id is recycler_view, so the field
    // name and the id differ here.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_video'");
    target.recycler_video = finder.castView(view, R.id.recycler_view, "field 'recycler_video'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    // ll_nodata is declared as a plain View, so the found view is assigned without a cast.
    target.ll_nodata = view;
    // rb_sp, rb_wd and tv_all have no field and are only looked up to attach the click listener.
    view = finder.findRequiredView(source, R.id.rb_sp, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_wd, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared, and the listeners set in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.ll_edit = null;
    target.tv_delete = null;
    target.recycler_wd = null;
    target.recycler_video = null;
    target.ll_nodata = null;
  }
}
