/*
 * Connects a TaskFragment to the views of an inflated layout and later releases them. The
 * constructor looks up each required view in the source hierarchy by id, casts it to its widget
 * type and stores it in a field of the fragment. Eight of those views also get click listeners
 * that call a matching fragment method, and those views are kept in private fields here. unbind
 * must run once after construction: it clears the fragment's view fields, removes the listeners
 * and drops every reference.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.roundimg.RoundImageView;

/**
 * The type parameter allows any subclass of TaskFragment to be bound, so its own fields and click
 * methods are reached through target.
 */
public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind treats null as the sign that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view, so that unbind can detach its listener later.
   */
  private View view2131428064;

  private View view2131428567;

  private View view2131428556;

  private View view2131427418;

  private View view2131428572;

  private View view2131428574;

  private View view2131428576;

  private View view2131427944;

  /**
   * Must run on the UI thread. When a view is missing or has the wrong type, Utils raises an
   * error, and the quoted description in each call becomes part of that error message.
   */
  @UiThread
  public TaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view feeds both a field and a click method. findRequiredView returns the plain View,
    // which is kept here for the listener, and castView then types it for the fragment's field.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'rightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131428064 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. A fast double tap therefore calls rightClick only once. The clicked view p0 is
    // not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    // These views have no click handler, so findRequiredViewAsType does the lookup and the cast in
    // a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGreetCount = Utils.findRequiredViewAsType(source, R.id.tv_greet_count, "field 'tvGreetCount'", TextView.class);
    target.tvHiNum = Utils.findRequiredViewAsType(source, R.id.tv_hi_num, "field 'tvHiNum'", TextView.class);
    target.tvHiTotal = Utils.findRequiredViewAsType(source, R.id.tv_hi_total, "field 'tvHiTotal'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundImageView.class);
    target.tvHiIndex = Utils.findRequiredViewAsType(source, R.id.tv_hi_index, "field 'tvHiIndex'", TextView.class);
    target.tvHiCount = Utils.findRequiredViewAsType(source, R.id.tv_hi_count, "field 'tvHiCount'", TextView.class);
    target.tvAnimation = Utils.findRequiredViewAsType(source, R.id.tv_animation, "field 'tvAnimation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_hi, "field 'btnHi' and method 'hiClick'");
    target.btnHi = Utils.castView(view, R.id.btn_hi, "field 'btnHi'", Button.class);
    view2131428567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hiClick();
      }
    });
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.totalGetBeanTv = Utils.findRequiredViewAsType(source, R.id.total_get_bean_tv, "field 'totalGetBeanTv'", TextView.class);
    target.totalBeanTv = Utils.findRequiredViewAsType(source, R.id.total_bean_tv, "field 'totalBeanTv'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvCountWx = Utils.findRequiredViewAsType(source, R.id.tv_count_wx, "field 'tvCountWx'", TextView.class);
    target.tvSina = Utils.findRequiredViewAsType(source, R.id.tv_sina, "field 'tvSina'", TextView.class);
    target.tvCountSina = Utils.findRequiredViewAsType(source, R.id.tv_count_sina, "field 'tvCountSina'", TextView.class);
    target.tvCountQq = Utils.findRequiredViewAsType(source, R.id.tv_count_qq, "field 'tvCountQq'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvTx = Utils.findRequiredViewAsType(source, R.id.tv_tx, "field 'tvTx'", TextView.class);
    target.tvCountTx = Utils.findRequiredViewAsType(source, R.id.tv_count_tx, "field 'tvCountTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'adClick'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    view2131428556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adClick();
      }
    });
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    // The back view has no fragment field and is bound only for its click. The private field is
    // the only reference kept to it, and unbind uses that reference to remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'wxClick'");
    view2131428572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weibo, "method 'weiboClick'");
    view2131428574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "method 'qqClick'");
    view2131428576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tencent, "method 'txClick'");
    view2131427944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or a call after a failed clear, finds target null and throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the fragment's fields to null stops it from holding views of a layout that is being
    // torn down.
    target.ivRight = null;
    target.tvTitle = null;
    target.tvGreetCount = null;
    target.tvHiNum = null;
    target.tvHiTotal = null;
    target.ivImg = null;
    target.tvHiIndex = null;
    target.tvHiCount = null;
    target.tvAnimation = null;
    target.btnHi = null;
    target.tvRule = null;
    target.totalGetBeanTv = null;
    target.totalBeanTv = null;
    target.tvWx = null;
    target.tvCountWx = null;
    target.tvSina = null;
    target.tvCountSina = null;
    target.tvCountQq = null;
    target.tvQq = null;
    target.tvTx = null;
    target.tvCountTx = null;
    target.ivAd = null;
    target.rlAd = null;

    // Each listener is removed before its view reference is dropped. Without this, the view would
    // keep a listener that holds the fragment and could still call into it.
    view2131428064.setOnClickListener(null);
    view2131428064 = null;
    view2131428567.setOnClickListener(null);
    view2131428567 = null;
    view2131428556.setOnClickListener(null);
    view2131428556 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428572.setOnClickListener(null);
    view2131428572 = null;
    view2131428574.setOnClickListener(null);
    view2131428574 = null;
    view2131428576.setOnClickListener(null);
    view2131428576 = null;
    view2131427944.setOnClickListener(null);
    view2131427944 = null;

    // Clearing target last marks this binder as used, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
