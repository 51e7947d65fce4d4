/*
 * Binds the edit-profile activity's header, four text fields and avatar image from a view source
 * through ButterKnife's Finder. It also routes clicks on the photo row to the activity's
 * processClick, and unbind clears the same six fields.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class EditPersionInfoActivity$$ViewBinder<T extends EditPersionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and castView converts the view to the field's
    // declared type; the quoted string names the field in that failure message.
    target.headerView = finder.castView(finder.findRequiredView(source, R.id.header, "field 'headerView'"), R.id.header, "field 'headerView'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_school = finder.castView(finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'"), R.id.tv_school, "field 'tv_school'");
    target.tv_zhuanye = finder.castView(finder.findRequiredView(source, R.id.tv_zhuanye, "field 'tv_zhuanye'"), R.id.tv_zhuanye, "field 'tv_zhuanye'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.userImg = finder.castView(finder.findRequiredView(source, R.id.userImg, "field 'userImg'"), R.id.userImg, "field 'userImg'");
    // The row view is kept only to attach the listener; no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.rl_photo, "method 'processClick'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
    // processClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are nulled; the click listener stays attached to the photo row view.
    target.headerView = null;
    target.tv_name = null;
    target.tv_school = null;
    target.tv_zhuanye = null;
    target.tv_phone = null;
    target.userImg = null;
  }
}
