/*
 * Binds the three wheel fields and two button fields of NearDateDialogFragment from the root view,
 * and wires the buttons to cancelClick and okClick. The wheels are only assigned. The two button
 * views are also kept here so that unbind can remove their listeners. unbind nulls the fragment's
 * fields, detaches both listeners and then clears target, so any later unbind throws.
 */
package com.belvodex.syh.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.wheelview.WheelView;

public class NearDateDialogFragment_ViewBinding<T extends NearDateDialogFragment> implements Unbinder {
  protected T target;

  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public NearDateDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.wheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'wheelYear'", WheelView.class);
    target.wheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'wheelMonth'", WheelView.class);
    target.wheelDay = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'wheelDay'", WheelView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the found
    // view is a Button before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'okClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheelYear = null;
    target.wheelMonth = null;
    target.wheelDay = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Listener removal uses the views stored in this object, because the fragment's button fields
    // were set to null just above.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
