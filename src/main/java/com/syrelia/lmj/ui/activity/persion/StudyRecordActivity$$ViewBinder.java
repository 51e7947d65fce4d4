/*
 * Binds StudyRecordActivity's header, tab bar and pager fields to their layout views, and fails
 * with the quoted field name when an id is missing. The header field is found by the id header.
 * unbind sets all three fields back to null.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;

public class StudyRecordActivity$$ViewBinder<T extends com.syrelia.lmj.ui.activity.persion.StudyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.headerView = finder.castView(finder.findRequiredView(source, R.id.header, "field 'headerView'"), R.id.header, "field 'headerView'");
    target.tablayout = finder.castView(finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.tablayout = null;
    target.viewPager = null;
  }
}
