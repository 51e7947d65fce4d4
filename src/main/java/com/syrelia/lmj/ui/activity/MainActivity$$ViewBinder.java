/*
 * Binds a MainActivity's views into its fields by resource id and wires eight of them to the
 * activity's processClick. bind must run before any of those fields are read. It fills one field
 * after another through a single reused local, and unbind later drops every reference again. A
 * missing view or a view of the wrong type makes bind fail instead of leaving a field null.
 */
package com.syrelia.lmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

/**
 * T is bounded by MainActivity so bind can write the activity's package-private view fields and
 * call processClick directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object findRequiredView searches, here the activity. Each step looks up one id
   * and casts it to the field's type. For clickable views it also attaches a listener to that same
   * view before the local is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message that findRequiredView or castView raises
    // when the id is absent or the cast fails.
    view = finder.findRequiredView(source, R.id.vp_container_main, "field 'mVpContainerMain'");
    target.mVpContainerMain = finder.castView(view, R.id.vp_container_main, "field 'mVpContainerMain'");
    view = finder.findRequiredView(source, R.id.rb_home_main, "field 'rb_home_main' and method 'processClick'");
    target.rb_home_main = finder.castView(view, R.id.rb_home_main, "field 'rb_home_main'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches processClick once. All eight clickable views share processClick, which
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_productCenter, "field 'rb_productCenter' and method 'processClick'");
    target.rb_productCenter = finder.castView(view, R.id.rb_productCenter, "field 'rb_productCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_Design, "field 'rb_Design' and method 'processClick'");
    target.rb_Design = finder.castView(view, R.id.rb_Design, "field 'rb_Design'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_ZhiBo, "field 'rb_zhibo' and method 'processClick'");
    target.rb_zhibo = finder.castView(view, R.id.rb_ZhiBo, "field 'rb_zhibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_Order, "field 'rb_Order' and method 'processClick'");
    target.rb_Order = finder.castView(view, R.id.rb_Order, "field 'rb_Order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_header_ask, "field 'iv_right_header_ask' and method 'processClick'");
    target.iv_right_header_ask = finder.castView(view, R.id.iv_right_header_ask, "field 'iv_right_header_ask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_header_close, "field 'iv_right_header_close' and method 'processClick'");
    target.iv_right_header_close = finder.castView(view, R.id.iv_right_header_close, "field 'iv_right_header_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    // The id tv_title_header2 fills the field tv_title_header, so the field and the id go by
    // different names.
    view = finder.findRequiredView(source, R.id.tv_title_header2, "field 'tv_title_header' and method 'processClick'");
    target.tv_title_header = finder.castView(view, R.id.tv_title_header2, "field 'tv_title_header'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    // rl_header, like the pager, is bound without a click listener, so taps on it never reach
    // processClick.
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rl_header'");
    target.rl_header = finder.castView(view, R.id.rl_header, "field 'rl_header'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the click listeners stay
   * set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mVpContainerMain = null;
    target.rb_home_main = null;
    target.rb_productCenter = null;
    target.rb_Design = null;
    target.rb_zhibo = null;
    target.rb_Order = null;
    target.iv_right_header_ask = null;
    target.iv_right_header_close = null;
    target.tv_title_header = null;
    target.rl_header = null;
  }
}
