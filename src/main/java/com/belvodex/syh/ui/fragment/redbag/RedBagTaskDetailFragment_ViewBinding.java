/*
 * Binds the fragment's annotated fields and click handlers to views in the given root, and clears
 * them on unbind. The constructor looks up each required view, casts it and assigns it to the
 * target. It wires the left, right and back views to debounced listeners that call btnLeftClick,
 * btnRightClick and backClick. Those three views are kept so unbind can remove their listeners.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class RedBagTaskDetailFragment_ViewBinding<T extends RedBagTaskDetailFragment> implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnLeftView;

  private View btnRightView;

  private View ivBackView;

  @UiThread
  public RedBagTaskDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv'", LoadMoreListView.class);
    View view;
    // One lookup serves both the btnLeft field and its click handler; findRequiredView fails with
    // this description if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'btnLeftClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'btnRightClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightClick();
      }
    });
    target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
    // The back view has no field; it is only wired to backClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.lv = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.layoutBtns = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
