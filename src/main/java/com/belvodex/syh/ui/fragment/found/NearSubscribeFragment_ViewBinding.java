/*
 * Wires the views of a NearSubscribeFragment layout into the fragment's fields and sends its
 * clicks and check changes to the fragment's handler methods. The constructor looks up each view
 * in the source hierarchy by id and casts it where a field needs it. It then installs a listener
 * that calls back into the target and keeps every view that got a listener in a private field.
 * unbind reverses this: it nulls the target's fields, detaches each listener, drops the kept views
 * and finally clears target, so each binding can be released once.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ClearEditText;

public class NearSubscribeFragment_ViewBinding<T extends NearSubscribeFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null here means the binding has
   * already been released, which unbind checks first.
   */
  protected T target;

  /**
   * These views are held only so unbind can detach the listener the constructor set; just tvSearch
   * and cbSubscribe also land in fragment fields.
   */
  private View tvSearchView;

  private View cbSubscribeView;

  private View ivBackView;

  private View layoutAreaView;

  private View layoutCategoryView;

  private View layoutStageView;

  private View layoutTimeView;

  private View layoutStartView;

  private View layoutBuildView;

  private View layoutMoneyView;

  @UiThread
  public NearSubscribeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this description string, when the
    // layout lacks the id, so a renamed id fails at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'searchClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap runs searchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvBuild = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'tvBuild'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The check box gets a checked-change listener, not a click listener, so checkChange receives
    // the new state p1 also when setChecked changes it from code, e.g. setChecked(true) on an
    // unchecked box calls checkChange(true).
    view = Utils.findRequiredView(source, R.id.cb_subscribe, "field 'cbSubscribe' and method 'checkChange'");
    target.cbSubscribe = Utils.castView(view, R.id.cb_subscribe, "field 'cbSubscribe'", CheckBox.class);
    cbSubscribeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p1);
      }
    });
    // The back icon and the layout_* rows bind only a method; the fragment has no field for them,
    // and the views are kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'areaClick'");
    layoutAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_category, "method 'categoryClick'");
    layoutCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stage, "method 'stageClick'");
    layoutStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'timeClick'");
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start, "method 'startClick'");
    layoutStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_build, "method 'buildClick'");
    layoutBuildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buildClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_money, "method 'moneyClick'");
    layoutMoneyView = view;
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
    // A second unbind throws here instead of failing on the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets its views be released; fragment code that touches them
    // after unbind gets null.
    target.tvSearch = null;
    target.layoutClear = null;
    target.tvArea = null;
    target.tvCategory = null;
    target.tvStage = null;
    target.tvTime = null;
    target.tvStart = null;
    target.tvBuild = null;
    target.tvMoney = null;
    target.cbSubscribe = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ((CompoundButton) cbSubscribeView).setOnCheckedChangeListener(null);
    cbSubscribeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutAreaView.setOnClickListener(null);
    layoutAreaView = null;
    layoutCategoryView.setOnClickListener(null);
    layoutCategoryView = null;
    layoutStageView.setOnClickListener(null);
    layoutStageView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutStartView.setOnClickListener(null);
    layoutStartView = null;
    layoutBuildView.setOnClickListener(null);
    layoutBuildView = null;
    layoutMoneyView.setOnClickListener(null);
    layoutMoneyView = null;

    // Cleared last, so the binding counts as released only after every listener is gone.
    this.target = null;
  }
}
