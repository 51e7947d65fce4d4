/*
 * Connects CourseFragment's view fields and click handling to the views in source, looking up each
 * one by resource id through ButterKnife's Finder. bind casts each found view into the field of
 * matching type, and attaches a listener to five views that forwards every click to
 * target.processClick. unbind clears the ten fields that bind set, so bind must run before the
 * fragment touches any of them. The fragment's code is written assuming none of these fields is
 * null after binding, because every lookup here is required.
 */
package com.syrelia.lmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class CourseFragment$$ViewBinder<T extends com.syrelia.lmj.ui.fragment.CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each required lookup is followed by a cast into the
    // matching field.
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.rv_bikan, "field 'rv_bikan'");
    target.rv_bikan = finder.castView(view, R.id.rv_bikan, "field 'rv_bikan'");
    view = finder.findRequiredView(source, R.id.sw_course, "field 'mSwipeLayoutCourse'");
    target.mSwipeLayoutCourse = finder.castView(view, R.id.sw_course, "field 'mSwipeLayoutCourse'");
    view = finder.findRequiredView(source, R.id.sw_bikan, "field 'mSwipeLayoutBikan'");
    target.mSwipeLayoutBikan = finder.castView(view, R.id.sw_bikan, "field 'mSwipeLayoutBikan'");
    // This view both fills a field and gets a click listener, and the description string names
    // both uses for error reporting.
    view = finder.findRequiredView(source, R.id.tv_title_header2, "field 'tv_title_header' and method 'processClick'");
    target.tv_title_header = finder.castView(view, R.id.tv_title_header2, "field 'tv_title_header'");
    // The debouncing listener keeps rapid repeated taps from calling processClick more than once
    // at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_header_ask, "field 'iv_right_header_ask' and method 'processClick'");
    target.iv_right_header_ask = finder.castView(view, R.id.iv_right_header_ask, "field 'iv_right_header_ask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_header_close, "field 'iv_right_header_close' and method 'processClick'");
    target.iv_right_header_close = finder.castView(view, R.id.iv_right_header_close, "field 'iv_right_header_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    // view_bg is declared as a plain View, so it is assigned without a cast.
    target.view_bg = view;
    view = finder.findRequiredView(source, R.id.ll_course, "field 'll_course'");
    target.ll_course = finder.castView(view, R.id.ll_course, "field 'll_course'");
    view = finder.findRequiredView(source, R.id.ll_bikan, "field 'll_bikan'");
    target.ll_bikan = finder.castView(view, R.id.ll_bikan, "field 'll_bikan'");
    // rb_course and rb_bikan only get click listeners and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rb_course, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_bikan, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind remain attached to the views.
    target.rv = null;
    target.rv_bikan = null;
    target.mSwipeLayoutCourse = null;
    target.mSwipeLayoutBikan = null;
    target.tv_title_header = null;
    target.iv_right_header_ask = null;
    target.iv_right_header_close = null;
    target.view_bg = null;
    target.ll_course = null;
    target.ll_bikan = null;
  }
}
