/*
 * Connects InputOneFragment to its layout. The constructor finds the save button, title and input
 * by id, stores them in the fragment's fields, and attaches debounced click listeners that call
 * rightClick and backClick. unbind undoes this by detaching the listeners and nulling the fields.
 * It throws IllegalStateException on a second call, because target is null by then.
 */
package com.belvodex.syh.ui.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class InputOneFragment_ViewBinding<T extends InputOneFragment> implements Unbinder {
  protected T target;

  private View rightView;

  private View backView;

  @UiThread
  public InputOneFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The save view is both the tvSave field and a click source, so it is looked up once, then
    // cast and kept.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvSave' and method 'rightClick'");
    target.tvSave = Utils.castView(view, R.id.tv_right, "field 'tvSave'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // The back icon has no field in the fragment; only its view is kept, in backView, so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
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

    target.tvSave = null;
    target.tvTitle = null;
    target.etInput = null;

    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
