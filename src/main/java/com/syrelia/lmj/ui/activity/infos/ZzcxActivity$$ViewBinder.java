/*
 * Connects the three tappable views r1, r2 and r3 of a ZzcxActivity layout to that activity's
 * processClick method, so each tap is routed by view id. bind needs the inflated layout as its
 * source and fails if any id is missing from it.
 */
package com.syrelia.lmj.ui.activity.infos;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class ZzcxActivity$$ViewBinder<T extends ZzcxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.r1, "method 'processClick'");
    // The debouncing listener drops a second click that is posted before the first one is handled,
    // so a quick double tap opens only one web page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.processClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.r2, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.processClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.r3, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.processClick(clicked);
      }
    });
  }

  /**
   * Nothing is cleared here because bind stores no fields on the target, only listeners on its
   * views.
   */
  @Override
  public void unbind(T target) {
  }
}
