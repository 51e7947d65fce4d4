/*
 * Binds the six views of DatikaOverActivity from its layout onto the activity's fields, and clears
 * them again. bind looks up each id with findRequiredView, so a layout that lacks one fails at
 * bind time with the quoted field name in the message, and castView converts the view to the
 * field's type. unbind sets every field back to null so the views can be released once the screen
 * is gone.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class DatikaOverActivity$$ViewBinder<T extends DatikaOverActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.tv_doright, "field 'tv_doright'");
    target.tv_doright = finder.castView(view, R.id.tv_doright, "field 'tv_doright'");
    view = finder.findRequiredView(source, R.id.tv_doerror, "field 'tv_doerror'");
    target.tv_doerror = finder.castView(view, R.id.tv_doerror, "field 'tv_doerror'");
    view = finder.findRequiredView(source, R.id.tv_dofinish, "field 'tv_dofinish'");
    target.tv_dofinish = finder.castView(view, R.id.tv_dofinish, "field 'tv_dofinish'");
    view = finder.findRequiredView(source, R.id.tv_nodo, "field 'tv_nodo'");
    target.tv_nodo = finder.castView(view, R.id.tv_nodo, "field 'tv_nodo'");
  }

  @Override public void unbind(T target) {
    target.ll_content = null;
    target.header = null;
    target.tv_doright = null;
    target.tv_doerror = null;
    target.tv_dofinish = null;
    target.tv_nodo = null;
  }
}
