/*
 * Binds AccountPwdFragment's views and click handlers through Butter Knife. The constructor looks
 * up each view in the inflated layout and stores it in the fragment's fields. It wires tv_right,
 * iv_back and btn_ok to rightClick, backClick and okClick with debouncing listeners. unbind
 * reverses all of this and may be called only once.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class AccountPwdFragment_ViewBinding<T extends AccountPwdFragment> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept so unbind can detach them.
   */
  private View view2131428065;

  private View view2131427418;

  private View view2131427897;

  @UiThread
  public AccountPwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_right is both a field and a click target, so it is fetched once as a plain View, then
    // cast for tvForget and given the listener. The description string names the field and method
    // in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvForget' and method 'rightClick'");
    target.tvForget = Utils.castView(view, R.id.tv_right, "field 'tvForget'", TextView.class);
    view2131428065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etNewRe = Utils.findRequiredViewAsType(source, R.id.et_re, "field 'etNewRe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'okClick'");
    view2131427897 = view;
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
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvForget = null;
    target.tvTitle = null;
    target.etOld = null;
    target.etNew = null;
    target.etNewRe = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131427897.setOnClickListener(null);
    view2131427897 = null;

    this.target = null;
  }
}
