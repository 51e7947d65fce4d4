/*
 * Connects AnswerJieXiForOneActivity to its layout. bind looks up each view by id, stores four of
 * them in the activity's fields, and sends the clicks of six views to the single processClick
 * method, which tells them apart by view id. unbind clears the four fields again. Every view here
 * is required, so bind must run after the layout has been set.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class AnswerJieXiForOneActivity$$ViewBinder<T extends AnswerJieXiForOneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout. The quoted text names the field
        // or method in that error.
        view = finder.findRequiredView(source, R.id.vp, "field 'answerVp'");
        target.answerVp = finder.castView(view, R.id.vp, "field 'answerVp'");
        view = finder.findRequiredView(source, R.id.cb_collect, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.cb_collect, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'processClick'");
        target.cb_all = finder.castView(view, R.id.cb_all, "field 'cb_all'");
        // cb_all is both stored in a field and given a listener before the shared view variable is
        // reused. The debouncing listener lets a quick double tap through once and passes the view
        // on so processClick can switch on its id.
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
        ((View) finder.findRequiredView(source, R.id.cb_answerPage, "method 'processClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_pre, "method 'processClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_next, "method 'processClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.cb_commit, "method 'processClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The anonymous listeners stay on the views and still hold
        // the final target.
        target.answerVp = null;
        target.checkBox = null;
        target.cb_all = null;
        target.cb_onlyError = null;
    }
}
