/*
 * Connects ProjectAddrFragment's title, around button and map title text views to its fields, and
 * sends clicks on the around button and the back icon to clickAround and clickBack. The two
 * clickable views are also held here so unbind can remove their listeners before it nulls the
 * fragment's fields and its own target reference.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class ProjectAddrFragment_ViewBinding<T extends ProjectAddrFragment> implements Unbinder {
  protected T target;

  private View tvAroundView;

  private View ivBackView;

  @UiThread
  public ProjectAddrFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_around, "field 'tvAround' and method 'clickAround'");
    target.tvAround = Utils.castView(view, R.id.tv_around, "field 'tvAround'", TextView.class);
    tvAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAround();
      }
    });
    target.tv_map_title = Utils.findRequiredViewAsType(source, R.id.tv_map_title, "field 'tv_map_title'", TextView.class);
    // iv_back has no field in the fragment; ivBackView is the only reference to it, kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, when the fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvAround = null;
    target.tv_map_title = null;

    tvAroundView.setOnClickListener(null);
    tvAroundView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
