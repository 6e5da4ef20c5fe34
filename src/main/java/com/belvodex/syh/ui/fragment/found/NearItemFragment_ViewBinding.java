/*
 * Connects NearItemFragment's view fields and click handlers to its layout with ButterKnife. The
 * constructor looks up each required view by id, casts it to the field's type and installs
 * listeners that forward to the fragment's methods. It keeps each clickable view so unbind can
 * detach its listener. unbind nulls the fragment's view fields and every listener, then drops the
 * target, so a second call throws.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NoMoveListView;

public class NearItemFragment_ViewBinding<T extends com.belvodex.syh.ui.fragment.found.NearItemFragment> implements Unbinder {
  protected T target;

  private View viewLookItem;

  private View viewNearItem;

  private View viewMore;

  private View viewBack;

  @UiThread
  public NearItemFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.title, "field 'layoutTop'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the item-click binding; the clicked position p2 is
    // passed to lookItemClick.
    view = Utils.findRequiredView(source, R.id.lv_look, "field 'lvLook' and method 'lookItemClick'");
    target.lvLook = Utils.castView(view, R.id.lv_look, "field 'lvLook'", NoMoveListView.class);
    viewLookItem = view;
    ((AdapterView<?>) view).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.lookItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_near, "field 'lvNear' and method 'itemClick'");
    target.lvNear = Utils.castView(view, R.id.lv_near, "field 'lvNear'", LoadMoreListView.class);
    viewNearItem = view;
    ((AdapterView<?>) view).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'moreClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", Button.class);
    viewMore = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so moreClick cannot start
    // NearActivity twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
    // iv_back has no field on the fragment; it is kept only in viewBack so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    viewBack = view;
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
    // A null target means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutTop = null;
    target.tvTitle = null;
    target.lvLook = null;
    target.lvNear = null;
    target.layoutRefresh = null;
    target.btnMore = null;

    ((AdapterView<?>) viewLookItem).setOnItemClickListener(null);
    viewLookItem = null;
    ((AdapterView<?>) viewNearItem).setOnItemClickListener(null);
    viewNearItem = null;
    // Listeners are removed before the views are released so the detached views no longer call
    // into the fragment.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
