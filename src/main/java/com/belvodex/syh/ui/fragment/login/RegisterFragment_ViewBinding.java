/*
 * Connects the register layout to RegisterFragment. The constructor finds each view in source and
 * stores it in the matching fragment field. It then attaches listeners that forward clicks, focus
 * changes and check changes to the fragment's handler methods. Every view that receives a listener
 * is also kept in a field of this class, so unbind can detach exactly those listeners later.
 * unbind is called once after the constructor: it nulls the fragment's view fields, removes the
 * listeners and clears target, and a second call throws.
 */
package com.belvodex.syh.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these view fields exists only so unbind can remove the listener that the constructor
   * set on that view.
   */
  private View view2131427951;

  private View view2131427952;

  private View view2131427948;

  private View view2131427953;

  private View view2131428464;

  private View view2131427934;

  private View view2131428115;

  private View view2131427418;

  /**
   * Runs on the UI thread, as the annotation states. source must contain every id looked up here,
   * because each lookup is the required kind, and its description string names the field and
   * method for the error raised when an id is missing.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    View view;
    // One lookup both fills the field and receives the listener; the cast is a separate step so
    // the plain View can also be kept for unbind.
    view = Utils.findRequiredView(source, R.id.et_verify, "field 'etVerify' and method 'focusChange'");
    target.etVerify = Utils.castView(view, R.id.et_verify, "field 'etVerify'", EditText.class);
    view2131427951 = view;
    // Only the boolean is forwarded, so focusChange cannot tell the code field from the password
    // field; both take this same path.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'verifyClick'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    view2131427952 = view;
    // DebouncingOnClickListener hands clicks to doClick instead of onClick, filtering repeated
    // clicks before verifyClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyClick();
      }
    });
    target.layoutVefify = Utils.findRequiredViewAsType(source, R.id.layout_vefify, "field 'layoutVefify'", RelativeLayout.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'focusChange'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view2131427948 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.focusChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'voiceClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    view2131427953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClick();
      }
    });
    // The register button gets no listener here; its clicks come through the RxView subscription
    // in initViews.
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    view = Utils.findRequiredView(source, R.id.cb_agreemnet, "field 'cbAgreemnet' and method 'checkChanged'");
    target.cbAgreemnet = Utils.castView(view, R.id.cb_agreemnet, "field 'cbAgreemnet'", CheckBox.class);
    view2131428464 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'agreementClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131427934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'telClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view2131428115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telClick();
      }
    });
    // The back icon is only wired to backClick and has no fragment field, so unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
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
    // Copying target into a local before the check makes a second unbind fail at once with a clear
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvVerify = null;
    target.etVerify = null;
    target.btnVerify = null;
    target.layoutVefify = null;
    target.tvPwd = null;
    target.etPwd = null;
    target.tvVoice = null;
    target.btnRegister = null;
    target.cbAgreemnet = null;
    target.tvAgreement = null;
    target.tvTel = null;

    // Removing every listener from the stored views stops them from calling into the fragment
    // after unbind.
    view2131427951.setOnFocusChangeListener(null);
    view2131427951 = null;
    view2131427952.setOnClickListener(null);
    view2131427952 = null;
    view2131427948.setOnFocusChangeListener(null);
    view2131427948 = null;
    view2131427953.setOnClickListener(null);
    view2131427953 = null;
    ((CompoundButton) view2131428464).setOnCheckedChangeListener(null);
    view2131428464 = null;
    view2131427934.setOnClickListener(null);
    view2131427934 = null;
    view2131428115.setOnClickListener(null);
    view2131428115 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;

    // Cleared last, which is what the null check at the top of unbind detects on a repeated call.
    this.target = null;
  }
}
