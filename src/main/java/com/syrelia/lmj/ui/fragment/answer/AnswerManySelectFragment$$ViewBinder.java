/*
 * Connects the multiple-answer fragment to its layout. bind looks up each view the fragment uses
 * by resource id, casts it to the field's type and stores it on the fragment. It also routes the
 * confirm button's clicks to the fragment's processClick. unbind clears the same twelve fields, so
 * bind must run on a created view before those fields are read, and unbind once that view is gone.
 */
package com.syrelia.lmj.ui.fragment.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerManySelectFragment$$ViewBinder<T extends AnswerManySelectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup goes through findRequiredView, which fails with an error naming the quoted
        // description when the id is absent from source. Every one of these ids must therefore
        // exist in the layout.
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
        // The confirm view backs both a field and a click handler, which is why its description
        // names both.
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'processClick'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after
        // one it passed on, so a quick double tap on confirm reaches processClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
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
        // il_title is stored as a plain View with no cast, matching its field type.
        view = finder.findRequiredView(source, R.id.il_title, "field 'il_title'");
        target.il_title = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the fragment drop its references to the old view
        // hierarchy; any use of these fields before the next bind sees null.
        target.ll_item = null;
        target.tv_type = null;
        target.tv_curPage = null;
        target.tv_allPage = null;
        target.tv_question = null;
        target.confirm = null;
        target.ll_answer = null;
        target.tv_error = null;
        target.tv_right = null;
        target.sj_answer = null;
        target.my_answer = null;
        target.il_title = null;
    }
}
