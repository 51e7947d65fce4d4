/*
 * Connects AnswerFinishActivity's layout to its fields and click handler. bind looks up each view
 * by id through the finder and stores the four text views fenshu, tv_sum, tv_right and tv_error on
 * the target. It then gives tv_exit, tv_jiexie, btn_redo and tv_dtk their own listener, and each
 * listener forwards the tapped view to processClick. unbind nulls only the four stored fields.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerFinishActivity$$ViewBinder<T extends AnswerFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the id is
    // missing, so each cast and listener below can assume a real view.
    view = finder.findRequiredView(source, R.id.fenshu, "field 'fenshu'");
    target.fenshu = finder.castView(view, R.id.fenshu, "field 'fenshu'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'processClick'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap calls processClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jiexie, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_redo, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dtk, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on the views and keep a reference to the target until the views
    // themselves are released.
    target.fenshu = null;
    target.tv_sum = null;
    target.tv_right = null;
    target.tv_error = null;
  }
}
