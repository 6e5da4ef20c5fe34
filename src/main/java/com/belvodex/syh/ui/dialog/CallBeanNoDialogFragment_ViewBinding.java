/*
 * A ButterKnife view binding that routes clicks on tv_bean and tv_task to the fragment's beanClick
 * and clickTask through debouncing listeners. It keeps both views so that unbind can detach their
 * listeners and release the fragment.
 */
package com.belvodex.syh.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class CallBeanNoDialogFragment_ViewBinding<T extends CallBeanNoDialogFragment> implements Unbinder {
  protected T target;

  private View viewBean;

  private View viewTask;

  @UiThread
  public CallBeanNoDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tv_bean, "method 'beanClick'");
    viewBean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "method 'clickTask'");
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTask();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners stops the views from holding references to the fragment.
    viewBean.setOnClickListener(null);
    viewBean = null;
    viewTask.setOnClickListener(null);
    viewTask = null;

    this.target = null;
  }
}
