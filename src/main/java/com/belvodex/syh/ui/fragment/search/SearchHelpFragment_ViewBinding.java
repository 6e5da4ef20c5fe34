/*
 * Connects SearchHelpFragment's annotated fields and handlers to views in its inflated layout. The
 * constructor looks up each required view by id, casts it into the target's field and installs
 * listeners that forward to itemClick, historyItemClick, backClick and deleteClick. It keeps the
 * views that carry listeners so unbind can detach them. unbind clears every field and listener and
 * then drops the target, so a second call throws.
 */
package com.belvodex.syh.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

public class SearchHelpFragment_ViewBinding<T extends SearchHelpFragment> implements Unbinder {
  protected T target;

  /**
   * These view references exist only so unbind can remove the listeners installed on them.
   */
  private View lvSearchView;

  private View lvHistoryView;

  private View ivBackView;

  private View tvDeleteView;

  @UiThread
  public SearchHelpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    // One lookup serves both the field and the item-click listener, so the description names both
    // for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.lv_search, "field 'lvSearch' and method 'itemClick'");
    target.lvSearch = Utils.castView(view, R.id.lv_search, "field 'lvSearch'", LoadMoreListView.class);
    lvSearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; itemClick uses it to index listHelp.
        target.itemClick(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutAll'", LinearLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'historyItemClick'");
    target.lvHistory = Utils.castView(view, R.id.lv_history, "field 'lvHistory'", ListView.class);
    lvHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.historyItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive together, so rapid taps don't run
    // backClick or deleteClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'deleteClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.layoutClear = null;
    target.lvSearch = null;
    target.layoutRefresh = null;
    target.layoutAll = null;
    target.tvNull = null;
    target.layoutHistory = null;
    target.lvHistory = null;

    ((AdapterView<?>) lvSearchView).setOnItemClickListener(null);
    lvSearchView = null;
    ((AdapterView<?>) lvHistoryView).setOnItemClickListener(null);
    lvHistoryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    this.target = null;
  }
}
