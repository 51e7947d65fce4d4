/*
 * Connects the three tappable views r1, r2 and r3 of a KsznActivity layout to that activity's
 * processClick method. Every tap on any of the three then goes through one switch on the view id.
 * bind needs the inflated layout as its source and fails if any of the three ids is missing from
 * it.
 */
package com.syrelia.lmj.ui.activity.infos;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class KsznActivity$$ViewBinder<T extends KsznActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.r1, "method 'processClick'");
    // The debouncing listener drops a second click that is posted before the first one is handled,
    // so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.processClick(clicked);
      }
    });
    // The view variable is reused for each id; each listener keeps its own captured target.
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
