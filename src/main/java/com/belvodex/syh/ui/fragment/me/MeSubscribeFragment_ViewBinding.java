/*
 * Looks up the views that a MeSubscribeFragment-typed target needs in a source view hierarchy,
 * stores them in the target's fields and routes the list's item clicks and four views' clicks to
 * the target's handler methods. The constructor does all binding at once, using ButterKnife's
 * required-view lookups, which fail when a view ID is absent from the layout. Each
 * listener-bearing view is kept in its own field so that unbind() can detach that listener later.
 * unbind() then clears both the target's fields and these references, and it may run only once per
 * binding.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class MeSubscribeFragment_ViewBinding<T extends MeSubscribeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the list view that gets the item click listener, so unbind() can remove it; the other
   * view fields below do the same for click listeners.
   */
  private View view2131428002;

  private View view2131428243;

  private View view2131427418;

  private View view2131428240;

  private View view2131427993;

  @UiThread
  public MeSubscribeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the lvNear field and the itemClick handler, so the same view is cast
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.lv_near, "field 'lvNear' and method 'itemClick'");
    target.lvNear = Utils.castView(view, R.id.lv_near, "field 'lvNear'", LoadMoreListView.class);
    view2131428002 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the parent, view and row id are dropped.
        target.itemClick(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.layoutYes = Utils.findRequiredViewAsType(source, R.id.layout_yes, "field 'layoutYes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add, "field 'layoutAdd' and method 'addClick'");
    target.layoutAdd = Utils.castView(view, R.id.layout_add, "field 'layoutAdd'", RelativeLayout.class);
    view2131428243 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap runs addClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", FrameLayout.class);
    // The back, delete and edit views bind only a handler, so the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'deleteClick'");
    view2131428240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_edit, "method 'editClick'");
    view2131427993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.lvNear = null;
    target.layoutRefresh = null;
    target.layoutYes = null;
    target.layoutAdd = null;
    target.layoutBottom = null;

    ((AdapterView<?>) view2131428002).setOnItemClickListener(null);
    view2131428002 = null;
    view2131428243.setOnClickListener(null);
    view2131428243 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428240.setOnClickListener(null);
    view2131428240 = null;
    view2131427993.setOnClickListener(null);
    view2131427993 = null;

    this.target = null;
  }
}
