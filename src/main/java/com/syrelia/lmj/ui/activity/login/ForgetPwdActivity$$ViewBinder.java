/*
 * Binds the views of a ForgetPwdActivity layout to its fields and sends their clicks to its
 * processClick. bind looks up each id in the source view tree, casts it and stores it on the
 * target, and for clickable ids attaches a debounced listener that passes the clicked view to
 * processClick. unbind clears the stored fields again. bind has to run after the layout exists,
 * because findRequiredView fails on any id it cannot find.
 */
package com.syrelia.lmj.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number'");
    target.et_phone_number = finder.castView(view, R.id.et_phone_number, "field 'et_phone_number'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'et_verify'");
    target.et_verify = finder.castView(view, R.id.et_verify, "field 'et_verify'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'processClick'");
    target.btn_verify = finder.castView(view, R.id.btn_verify, "field 'btn_verify'");
    // The debounced listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap cannot fire processClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'processClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    // The layout id is ed_pwd but the field is et_pwd, so the messages name the field, not the id.
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.ed_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.iv_eye_account_login, "field 'mIvEyePwd' and method 'processClick'");
    target.mIvEyePwd = finder.castView(view, R.id.iv_eye_account_login, "field 'mIvEyePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_eye_account_login2, "field 'mIvEyePwd2' and method 'processClick'");
    target.mIvEyePwd2 = finder.castView(view, R.id.iv_eye_account_login2, "field 'mIvEyePwd2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_pwd2, "field 'et_pwd2'");
    target.et_pwd2 = finder.castView(view, R.id.ed_pwd2, "field 'et_pwd2'");
    // back gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  /**
   * Only the eight fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.et_phone_number = null;
    target.et_verify = null;
    target.btn_verify = null;
    target.btn_next = null;
    target.et_pwd = null;
    target.mIvEyePwd = null;
    target.mIvEyePwd2 = null;
    target.et_pwd2 = null;
  }
}
