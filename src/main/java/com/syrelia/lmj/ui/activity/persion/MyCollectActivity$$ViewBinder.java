/*
 * Binds MyCollectActivity's list, empty-state view and header to their views in the layout, and
 * routes taps on five type buttons to the activity's processClick. bind must run after the layout
 * is set so that each required lookup finds its view. unbind clears only the three view fields and
 * leaves the click listeners on the buttons.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class MyCollectActivity$$ViewBinder<T extends com.syrelia.lmj.ui.activity.persion.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the layout, and
    // castView converts the found view to the field's declared type.
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    target.ll_nodata = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.rb_danxuan, "method 'processClick'");
    // Each button gets its own debouncing listener, which suppresses rapid repeat taps. It passes
    // the tapped view on so that processClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_duoxuan, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_tiankong, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_panduan, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_zhuguan, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.ll_nodata = null;
    target.header = null;
  }
}
