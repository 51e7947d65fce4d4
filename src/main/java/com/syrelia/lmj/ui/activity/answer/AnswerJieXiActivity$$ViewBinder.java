/*
 * Connects AnswerJieXiActivity's layout to its fields and click handler. bind stores the pager,
 * the collect box, cb_all and cb_onlyError on the target. It attaches a listener that forwards to
 * processClick for cb_all, cb_onlyError, cb_answerPage, iv_pre, iv_next and cb_commit. The collect
 * box gets no listener here, because the activity sets its own in initView. unbind clears the four
 * stored fields only.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerJieXiActivity$$ViewBinder<T extends AnswerJieXiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id vp fills the field answerVp, and the description names the field, so a missing
    // view is reported as answerVp.
    view = finder.findRequiredView(source, R.id.vp, "field 'answerVp'");
    target.answerVp = finder.castView(view, R.id.vp, "field 'answerVp'");
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.cb_collect, "field 'checkBox'");
    // cb_all and cb_onlyError are both stored and clickable, which lets processClick swap their
    // visibility each time the shown list changes.
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'processClick'");
    target.cb_all = finder.castView(view, R.id.cb_all, "field 'cb_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_onlyError, "field 'cb_onlyError' and method 'processClick'");
    target.cb_onlyError = finder.castView(view, R.id.cb_onlyError, "field 'cb_onlyError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_answerPage, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    // iv_pre and iv_next share the same handler, and processClick tells them apart by view id.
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
    // Only fields are nulled; the forwarding listeners remain attached to their views.
    target.answerVp = null;
    target.checkBox = null;
    target.cb_all = null;
    target.cb_onlyError = null;
  }
}
