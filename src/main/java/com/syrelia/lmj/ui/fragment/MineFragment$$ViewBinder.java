/*
 * Connects MineFragment to its layout with ButterKnife. Three views are cast into the avatar, name
 * and school fields, and eleven more views each get a listener that forwards the click to the
 * fragment's processClick. Because all those listeners share one method, processClick tells them
 * apart by view id. unbind clears only the three fields; the click listeners stay attached to
 * their views.
 */
package com.syrelia.lmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrelia.lmj.R;

public class MineFragment$$ViewBinder<T extends com.syrelia.lmj.ui.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field or method if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.headerImg, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.headerImg, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    // The local view is reused for every id; after this point only the listener's registration on
    // the view refers to it.
    view = finder.findRequiredView(source, R.id.iv_editInfo, "method 'processClick'");
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap does not run
    // processClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_updatePwd, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_manger, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aboutUs, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_myCollect, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_studyRecord, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    // tv_video, tv_lnzt, tv_zxmk and tv_bscj also go to processClick. For these ids it switches
    // tabs on the hosting MainActivity instead of starting a screen.
    view = finder.findRequiredView(source, R.id.tv_video, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lnzt, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zxmk, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bscj, "method 'processClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared, so the fragment holds no references to these views after
    // unbinding.
    target.userImg = null;
    target.tv_name = null;
    target.tv_school = null;
  }
}
