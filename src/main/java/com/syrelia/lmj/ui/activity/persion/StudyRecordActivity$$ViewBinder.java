package com.syrelia.lmj.ui.activity.persion;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.view.HeaderView;

/**
 * Binds the header, tab bar and pager. findRequiredView fails with the quoted field name if an id
 * is absent from the layout.
 */
public class StudyRecordActivity$$ViewBinder<T extends com.syrelia.lmj.ui.activity.persion.StudyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.headerView = (HeaderView) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'headerView'"), R.id.header, "field 'headerView'");
    target.tablayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references on unbind.
    target.headerView = null;
    target.tablayout = null;
    target.viewPager = null;
  }
}
