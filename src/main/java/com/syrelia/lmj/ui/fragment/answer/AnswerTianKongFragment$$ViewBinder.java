/*
 * Binds the fill-in question fragment's fields to views in its layout and routes confirm clicks to
 * processClick. unbind nulls the same fields when the views are released.
 */
package com.syrelia.lmj.ui.fragment.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerTianKongFragment$$ViewBinder<T extends AnswerTianKongFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails binding immediately with the field name in the
   * message. castView converts the found view to the field's declared type.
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
    view = finder.findRequiredView(source, R.id.et_answer, "field 'et_answer'");
    target.et_answer = finder.castView(view, R.id.et_answer, "field 'et_answer'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'processClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // Debouncing drops rapid repeat taps on confirm before they reach processClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.sj_answer, "field 'sj_answer'");
    target.sj_answer = finder.castView(view, R.id.sj_answer, "field 'sj_answer'");
    view = finder.findRequiredView(source, R.id.il_title, "field 'il_title'");
    // il_title is a plain View field, so no cast is applied.
    target.il_title = view;
  }

  /**
   * Nulls every bound field so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_item = null;
    target.tv_type = null;
    target.tv_curPage = null;
    target.tv_allPage = null;
    target.tv_question = null;
    target.et_answer = null;
    target.confirm = null;
    target.ll_answer = null;
    target.sj_answer = null;
    target.il_title = null;
  }
}
