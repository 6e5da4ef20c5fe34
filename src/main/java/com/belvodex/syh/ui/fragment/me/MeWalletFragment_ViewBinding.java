/*
 * Binds MeWalletFragment's title, right-hand text and balance views and routes clicks on five
 * views to the fragment's handler methods. Each clickable view is kept in a field so that unbind()
 * can remove its listener, and then unbind() clears the fragment's view fields. A second unbind()
 * throws because the target is cleared at the end.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class MeWalletFragment_ViewBinding<T extends MeWalletFragment> implements Unbinder {
  protected T target;

  private View view2131428065;

  private View view2131427418;

  private View view2131428249;

  private View view2131428252;

  private View view2131428246;

  @UiThread
  public MeWalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_right is both a stored field and the trigger for rightClick, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'rightClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131428065 = view;
    // Debouncing keeps a quick double tap from opening the transaction screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The back, bean, shopper and money views bind only a handler, so they are not stored in
    // fields on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bean, "method 'beanClick'");
    view2131428249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shopper, "method 'shapperClick'");
    view2131428252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shapperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_money, "method 'moneyClick'");
    view2131428246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moneyClick();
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
    target.tvMoney = null;

    // Listeners are cleared before the references are dropped, because the views can only be
    // reached through these fields.
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428249.setOnClickListener(null);
    view2131428249 = null;
    view2131428252.setOnClickListener(null);
    view2131428252 = null;
    view2131428246.setOnClickListener(null);
    view2131428246 = null;

    // Clearing the target marks this binding as used, which makes any later unbind() fail its null
    // check.
    this.target = null;
  }
}
