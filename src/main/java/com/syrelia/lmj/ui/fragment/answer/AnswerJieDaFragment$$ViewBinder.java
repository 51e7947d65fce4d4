/*
 * Connects AnswerJieDaFragment to its inflated layout. bind finds each required view by id, casts
 * it to the field's type and stores it on the target, and unbind later nulls the same ten fields.
 * The confirm button is both stored and given a debounced listener that forwards its clicks to
 * processClick.
 */
package com.syrelia.lmj.ui.fragment.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerJieDaFragment$$ViewBinder<T extends AnswerJieDaFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted description if the id is missing from the layout, so
        // removing a view from the layout breaks binding here.
        target.ll_item = finder.castView(finder.findRequiredView(source, R.id.ll_item,
                "field 'll_item'"), R.id.ll_item, "field 'll_item'");
        target.tv_type = finder.castView(finder.findRequiredView(source, R.id.tv_type,
                "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
        target.tv_curPage = finder.castView(finder.findRequiredView(source, R.id.tv_curPage,
                "field 'tv_curPage'"), R.id.tv_curPage, "field 'tv_curPage'");
        target.tv_allPage = finder.castView(finder.findRequiredView(source, R.id.tv_allPage,
                "field 'tv_allPage'"), R.id.tv_allPage, "field 'tv_allPage'");
        target.tv_question = finder.castView(finder.findRequiredView(source, R.id.tv_question,
                "field 'tv_question'"), R.id.tv_question, "field 'tv_question'");
        target.et_answer = finder.castView(finder.findRequiredView(source, R.id.et_answer,
                "field 'et_answer'"), R.id.et_answer, "field 'et_answer'");
        // One lookup serves both the field and the click listener, so its description names both
        // the field and the method.
        View view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'processClick'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.processClick(clicked);
            }
        });
        target.ll_answer = finder.castView(finder.findRequiredView(source, R.id.ll_answer,
                "field 'll_answer'"), R.id.ll_answer, "field 'll_answer'");
        target.sj_answer = finder.castView(finder.findRequiredView(source, R.id.sj_answer,
                "field 'sj_answer'"), R.id.sj_answer, "field 'sj_answer'");
        // il_title is typed as a plain View, so it is stored without a cast.
        target.il_title = finder.findRequiredView(source, R.id.il_title, "field 'il_title'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listener set on confirm stays attached to its view.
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
