/*
 * Binds DatikaDoingActivity's layout. ll_content and header are stored in the activity's fields,
 * and the commitSJ and godoing views send their clicks to processClick, which switches on the view
 * id. unbind clears only the two fields and leaves the click listeners attached.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class DatikaDoingActivity$$ViewBinder<T extends DatikaDoingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        ((View) finder.findRequiredView(source, R.id.commitSJ, "method 'processClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.godoing, "method 'processClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ll_content = null;
        target.header = null;
    }
}
