/*
 * Binds TiKuFragment's pager and three radio buttons with ButterKnife. Each radio button is stored
 * in its field and also forwards clicks to processClick, so one lookup serves both uses. unbind
 * clears all four fields.
 */
package com.syrelia.lmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class TiKuFragment$$ViewBinder<T extends com.syrelia.lmj.ui.fragment.TiKuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing viewPager id makes bind fail before any button is wired.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The description names both uses, so a missing id is reported against the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.rb_zxmk, "field 'rb_zxmk' and method 'processClick'");
    target.rb_zxmk = finder.castView(view, R.id.rb_zxmk, "field 'rb_zxmk'");
    // Debounced, so a rapid second tap on a tab button is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_lnzt, "field 'rb_lnzt' and method 'processClick'");
    target.rb_lnzt = finder.castView(view, R.id.rb_lnzt, "field 'rb_lnzt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_bscj, "field 'rb_bscj' and method 'processClick'");
    target.rb_bscj = finder.castView(view, R.id.rb_bscj, "field 'rb_bscj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.rb_zxmk = null;
    target.rb_lnzt = null;
    target.rb_bscj = null;
  }
}
