/*
 * Wires the views and click handlers of a RedBagTaskJoinFragment from a root view, and undoes that
 * wiring in unbind. The constructor looks up each required view by id and stores the typed view in
 * the target's fields. It also attaches debouncing click listeners that call the target's handler
 * methods, and keeps the clickable views so unbind can detach them. unbind may run only once: the
 * first call clears target, so a second call throws.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class RedBagTaskJoinFragment_ViewBinding<T extends RedBagTaskJoinFragment> implements Unbinder {
  protected T target;

  /**
   * Kept here as well as in the target's field because unbind nulls the target's fields before it
   * detaches the listeners.
   */
  private View btnLeftView;

  private View btnRightView;

  private View ivCallView;

  /**
   * The back view has no target field, so this is the only reference unbind has to it.
   */
  private View ivBackView;

  @UiThread
  public RedBagTaskJoinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv'", LoadMoreListView.class);
    target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
    // findRequiredView throws if the id is absent from source; the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnShare' and method 'btnLeftClick'");
    target.btnShare = Utils.castView(view, R.id.btn_left, "field 'btnShare'", Button.class);
    btnLeftView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnDo' and method 'btnRightClick'");
    target.btnDo = Utils.castView(view, R.id.btn_right, "field 'btnDo'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'btnTaClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTaClick();
      }
    });
    // Bound only for its click handler; no field on the target receives this view.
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
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.lv = null;
    target.layoutBtns = null;
    target.btnShare = null;
    target.btnDo = null;
    target.ivCall = null;

    // Detaching each listener drops the view's reference to the captured target.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
