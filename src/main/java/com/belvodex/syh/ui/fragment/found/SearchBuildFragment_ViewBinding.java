/*
 * Binds SearchBuildFragment's save text, title, unlimited toggle, input field and back icon. Save,
 * toggle and back get click listeners that call saveClick, unClick and backClick, and the input
 * gets a touch listener that returns etTouch's result. Each view with a listener is kept so unbind
 * can remove it. unbind then nulls the fragment's fields and clears target, after which a further
 * call throws.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class SearchBuildFragment_ViewBinding<T extends SearchBuildFragment> implements Unbinder {
  protected T target;

  private View tvRightView;

  private View tvUnlimitView;

  private View etBuildView;

  private View ivBackView;

  @UiThread
  public SearchBuildFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'saveClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unlimit, "field 'tvUnlimit' and method 'unClick'");
    target.tvUnlimit = Utils.castView(view, R.id.tv_unlimit, "field 'tvUnlimit'", CheckedTextView.class);
    tvUnlimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_build, "field 'etBuild' and method 'etTouch'");
    target.etBuild = Utils.castView(view, R.id.et_build, "field 'etBuild'", EditText.class);
    etBuildView = view;
    // A plain touch listener, not debounced: etTouch runs on every touch event, and its return
    // value decides whether the EditText still handles the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.etTouch();
      }
    });
    // iv_back binds only backClick; no fragment field refers to it.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRight = null;
    target.tvTitle = null;
    target.tvUnlimit = null;
    target.etBuild = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvUnlimitView.setOnClickListener(null);
    tvUnlimitView = null;
    // The input's listener is a touch listener, so it is removed with setOnTouchListener, not
    // setOnClickListener.
    etBuildView.setOnTouchListener(null);
    etBuildView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
