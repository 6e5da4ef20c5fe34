/*
 * Connects three views in the dialog's root view to click handlers on the target fragment, and
 * later disconnects them. The constructor looks up each view by id, keeps it in a field and
 * attaches a debouncing listener that forwards to clickVip, clickTask or cancelClick. unbind is
 * meant to run once after construction: it removes the listeners and drops the view and target
 * references so the views stop calling into the fragment.
 */
package com.belvodex.syh.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class NearBeanDialogFragment_ViewBinding<T extends NearBeanDialogFragment> implements Unbinder {
  protected T target;

  private View vipView;

  private View taskView;

  private View cancelView;

  @UiThread
  public NearBeanDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'clickVip'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "method 'clickTask'");
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, before it reaches the view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    vipView.setOnClickListener(null);
    vipView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
