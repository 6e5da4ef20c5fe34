/*
 * Binds SearchMoneyFragment to its layout. The constructor finds each view by id, stores it in the
 * fragment's field, and attaches listeners that forward to saveClick, unClick, etTouch, wanClick,
 * yiClick, backClick and unitClick. Every view with a listener is also kept in a private field so
 * unbind can detach it. unbind may run once after the constructor, and a second call throws.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class SearchMoneyFragment_ViewBinding<T extends SearchMoneyFragment> implements Unbinder {
  /**
   * target stays non-null until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  private View rightView;

  private View unlimitView;

  private View etMoneyView;

  private View wanView;

  private View yiView;

  private View backView;

  private View unitView;

  @UiThread
  public SearchMoneyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If a required id is missing, Butter Knife throws, and the description string names the field
    // and method in the message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'saveClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // The debounced click listeners drop a tap that follows another before the main thread
    // re-enables clicks, so save or back does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unlimit, "field 'tvUnlimit' and method 'unClick'");
    target.tvUnlimit = Utils.castView(view, R.id.tv_unlimit, "field 'tvUnlimit'", CheckedTextView.class);
    unlimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.unClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'etTouch'");
    target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", EditText.class);
    etMoneyView = view;
    // The amount field uses a plain touch listener with no debouncing, and it returns etTouch's
    // result as the touch's handled flag.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.etTouch();
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wan, "field 'tvWan' and method 'wanClick'");
    target.tvWan = Utils.castView(view, R.id.tv_wan, "field 'tvWan'", TextView.class);
    wanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.wanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yi, "field 'tvYi' and method 'yiClick'");
    target.tvYi = Utils.castView(view, R.id.tv_yi, "field 'tvYi'", TextView.class);
    yiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.yiClick();
      }
    });
    // layoutCondition is bound only as a field, because its visibility is changed by the unit
    // handlers.
    target.layoutCondition = Utils.findRequiredViewAsType(source, R.id.layout_condition, "field 'layoutCondition'", LinearLayout.class);
    // iv_back and layout_unit fill no fields; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unit, "method 'unitClick'");
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.unitClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment without references to the old views.
    target.tvRight = null;
    target.tvTitle = null;
    target.tvUnlimit = null;
    target.etMoney = null;
    target.tvUnit = null;
    target.tvWan = null;
    target.tvYi = null;
    target.layoutCondition = null;

    // Removing each click listener, and the touch listener below, releases the anonymous listeners
    // that hold target.
    rightView.setOnClickListener(null);
    rightView = null;
    unlimitView.setOnClickListener(null);
    unlimitView = null;
    etMoneyView.setOnTouchListener(null);
    etMoneyView = null;
    wanView.setOnClickListener(null);
    wanView = null;
    yiView.setOnClickListener(null);
    yiView = null;
    backView.setOnClickListener(null);
    backView = null;
    unitView.setOnClickListener(null);
    unitView = null;
  }
}
