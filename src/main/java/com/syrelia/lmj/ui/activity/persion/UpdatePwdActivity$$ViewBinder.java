/*
 * Binds UpdatePwdActivity's three password fields to their EditTexts. Taps on the update button go
 * to processClick through a debouncing listener that suppresses rapid repeat taps. unbind clears
 * the three fields but leaves the listener on the button.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class UpdatePwdActivity$$ViewBinder<T extends com.syrelia.lmj.ui.activity.persion.UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, and castView gives
    // the view the EditText type of the field.
    target.et_oldpwd = finder.castView(finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'"), R.id.et_oldpwd, "field 'et_oldpwd'");
    target.et_newPwd = finder.castView(finder.findRequiredView(source, R.id.et_newPwd, "field 'et_newPwd'"), R.id.et_newPwd, "field 'et_newPwd'");
    target.et_newPwd2 = finder.castView(finder.findRequiredView(source, R.id.et_newPwd2, "field 'et_newPwd2'"), R.id.et_newPwd2, "field 'et_newPwd2'");
    view = finder.findRequiredView(source, R.id.btn_update, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_oldpwd = null;
    target.et_newPwd = null;
    target.et_newPwd2 = null;
  }
}
