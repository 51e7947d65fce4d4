/*
 * Wires the single-choice question fragment to its inflated layout and attaches the confirm
 * button's click handler. bind looks up each view by id and casts it to the type of the matching
 * field, and unbind later nulls those same fields.
 */
package com.syrelia.lmj.ui.fragment.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerSingleSelectFragment$$ViewBinder<T extends AnswerSingleSelectFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field whenever an id is missing from the
   * layout. The result is that a layout change breaks binding at once rather than leaving a field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_curPage, "field 'tv_curPage'");
    target.tv_curPage = finder.castView(view, R.id.tv_curPage, "field 'tv_curPage'");
    view = finder.findRequiredView(source, R.id.tv_allPage, "field 'tv_allPage'");
    target.tv_allPage = finder.castView(view, R.id.tv_allPage, "field 'tv_allPage'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, R.id.tv_question, "field 'tv_question'");
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.sj_answer, "field 'sj_answer'");
    target.sj_answer = finder.castView(view, R.id.sj_answer, "field 'sj_answer'");
    view = finder.findRequiredView(source, R.id.my_answer, "field 'my_answer'");
    target.my_answer = finder.castView(view, R.id.my_answer, "field 'my_answer'");
    view = finder.findRequiredView(source, R.id.il_title, "field 'il_title'");
    // il_title is declared as a plain View, so the found view is assigned directly without a cast.
    target.il_title = view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'processClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The debouncing listener suppresses rapid repeat taps, so a double tap on confirm reaches
    // processClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the fragment stops referencing views after they are
   * released. The click listener stays attached to the confirm view itself.
   */
  @Override public void unbind(T target) {
    target.ll_item = null;
    target.tv_type = null;
    target.tv_curPage = null;
    target.tv_allPage = null;
    target.tv_question = null;
    target.ll_answer = null;
    target.tv_error = null;
    target.tv_right = null;
    target.sj_answer = null;
    target.my_answer = null;
    target.il_title = null;
    target.confirm = null;
  }
}
