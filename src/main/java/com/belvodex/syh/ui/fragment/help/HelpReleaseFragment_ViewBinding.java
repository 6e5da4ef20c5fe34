/*
 * Binds HelpReleaseFragment to its layout. The constructor finds each required view in source,
 * assigns it to the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handlers. tv_right and btn_help both call release(), so the header action and the
 * bottom button start the same work. Views that received a listener are kept privately so that
 * unbind can detach them, while display-only views such as tvPromise, etPrice and mStepView get a
 * field but no listener. unbind is one-shot: it clears all fields, removes every listener, drops
 * the target, and throws if called again.
 */
package com.belvodex.syh.ui.fragment.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.partner.stepview.PartnerStepView;

public class HelpReleaseFragment_ViewBinding<T extends HelpReleaseFragment> implements Unbinder {
  /**
   * The fragment being bound; it is set in the constructor and nulled by unbind, which uses that
   * null to reject a second call.
   */
  protected T target;

  /**
   * The sixteen fields like this one keep views that carry click listeners. Each is assigned once
   * in the constructor and used only so unbind can clear its listener.
   */
  private View view2131624317;

  private View view2131624319;

  private View view2131624324;

  private View view2131624329;

  private View view2131624331;

  private View view2131624333;

  private View view2131624335;

  private View view2131624337;

  private View view2131624340;

  private View view2131624350;

  private View view2131624330;

  private View view2131624332;

  private View view2131624147;

  private View view2131624148;

  private View view2131624314;

  private View view2131624347;

  @UiThread
  public HelpReleaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is both the fragment's tvRight field and a release() trigger, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'release'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131624317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    // iv_right becomes ivRight and calls codeClick on tap.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'codeClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeClick();
      }
    });
    // These views get fields only and no listener; the fragment reads or fills them but taps on
    // them reach no handler here.
    target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", RelativeLayout.class);
    target.tvHelpTitle = Utils.findRequiredViewAsType(source, R.id.tv_help_title, "field 'tvHelpTitle'", TextView.class);
    target.tvPromise = Utils.findRequiredViewAsType(source, R.id.tv_promise, "field 'tvPromise'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    // The five share checkboxes use click listeners rather than checked-change listeners, so their
    // handlers run only on taps and not when code calls setChecked. A CheckBox toggles itself
    // before its click listener runs, so the handler sees the new checked state.
    view = Utils.findRequiredView(source, R.id.cb_qz, "field 'cbQz' and method 'qzClick'");
    target.cbQz = Utils.castView(view, R.id.cb_qz, "field 'cbQz'", CheckBox.class);
    view2131624324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qzClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qq, "field 'cbQq' and method 'qqClick'");
    target.cbQq = Utils.castView(view, R.id.cb_qq, "field 'cbQq'", CheckBox.class);
    view2131624329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_sina, "field 'cbSina' and method 'sinaClick'");
    target.cbSina = Utils.castView(view, R.id.cb_sina, "field 'cbSina'", CheckBox.class);
    view2131624331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sinaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'wxClick'");
    target.cbWx = Utils.castView(view, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    view2131624333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_circle, "field 'cbCircle' and method 'circleClick'");
    target.cbCircle = Utils.castView(view, R.id.cb_circle, "field 'cbCircle'", CheckBox.class);
    view2131624335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleClick();
      }
    });
    // btn_help has its own debounced listener but the same handler as tv_right, so either one
    // starts release().
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'release'");
    target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", Button.class);
    view2131624337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    // The four row layouts for title, promise, type and area are both fields and click targets,
    // each with its own handler.
    view = Utils.findRequiredView(source, R.id.layout_title, "field 'layoutTitle' and method 'titleClick'");
    target.layoutTitle = Utils.castView(view, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view2131624340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_promise, "field 'layoutPromise' and method 'promiseClick'");
    target.layoutPromise = Utils.castView(view, R.id.layout_promise, "field 'layoutPromise'", RelativeLayout.class);
    view2131624350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promiseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type, "field 'layoutType' and method 'typeClick'");
    target.layoutType = Utils.castView(view, R.id.layout_type, "field 'layoutType'", RelativeLayout.class);
    view2131624330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "field 'layoutArea' and method 'areaClick'");
    target.layoutArea = Utils.castView(view, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    view2131624332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaClick();
      }
    });
    // Display-only views, including the custom PartnerStepView, are assigned without listeners.
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'mStepView'", PartnerStepView.class);
    // iv_back, iv_close, layout_stage and layout_describe have no field in the fragment; only
    // their click listeners are bound and stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClick'");
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stage, "method 'stageClick'");
    view2131624314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_describe, "method 'describeClick'");
    view2131624347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.describeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check comes first so a second call changes
    // nothing before throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 24 view fields on the fragment are nulled, including those that never had a listener, so
    // it holds no views after unbinding.
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTip = null;
    target.tvHelpTitle = null;
    target.tvPromise = null;
    target.tvType = null;
    target.tvArea = null;
    target.tvDescribe = null;
    target.etPrice = null;
    target.cbQz = null;
    target.cbQq = null;
    target.cbSina = null;
    target.cbWx = null;
    target.cbCircle = null;
    target.btnHelp = null;
    target.layoutShare = null;
    target.layoutTitle = null;
    target.layoutPromise = null;
    target.layoutType = null;
    target.layoutArea = null;
    target.tvStage = null;
    target.tvPriceTip = null;
    target.mStepView = null;

    // Each of the sixteen stored views has its listener removed and is then dropped, so none of
    // them keeps a reference to the fragment through its listener.
    view2131624317.setOnClickListener(null);
    view2131624317 = null;
    view2131624319.setOnClickListener(null);
    view2131624319 = null;
    view2131624324.setOnClickListener(null);
    view2131624324 = null;
    view2131624329.setOnClickListener(null);
    view2131624329 = null;
    view2131624331.setOnClickListener(null);
    view2131624331 = null;
    view2131624333.setOnClickListener(null);
    view2131624333 = null;
    view2131624335.setOnClickListener(null);
    view2131624335 = null;
    view2131624337.setOnClickListener(null);
    view2131624337 = null;
    view2131624340.setOnClickListener(null);
    view2131624340 = null;
    view2131624350.setOnClickListener(null);
    view2131624350 = null;
    view2131624330.setOnClickListener(null);
    view2131624330 = null;
    view2131624332.setOnClickListener(null);
    view2131624332 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624314.setOnClickListener(null);
    view2131624314 = null;
    view2131624347.setOnClickListener(null);
    view2131624347 = null;

    // Clearing the target last makes any further unbind call fail at the check above.
    this.target = null;
  }
}
