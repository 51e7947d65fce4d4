/*
 * Attaches an AnswerActivity to its layout. It looks up the pager, the header and the collect
 * checkbox by id, stores them in the activity's fields, and wires four buttons to the activity's
 * processClick; unbind drops the three field references.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerActivity$$ViewBinder<T extends com.syrelia.lmj.ui.activity.answer.AnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so a layout change shows up here at bind time.
    view = finder.findRequiredView(source, R.id.vp, "field 'answerVp'");
    target.answerVp = finder.castView(view, R.id.vp, "field 'answerVp'");
    view = finder.findRequiredView(source, R.id.headview, "field 'headview'");
    target.headview = finder.castView(view, R.id.headview, "field 'headview'");
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.cb_collect, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.cb_answerPage, "method 'processClick'");
    // All four buttons share processClick, which tells them apart by view id; the debouncing
    // listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pre, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_commit, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the click listeners stay on their views.
    target.answerVp = null;
    target.headview = null;
    target.checkBox = null;
  }
}
