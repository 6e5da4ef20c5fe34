/*
 * Connects SearchDynamicFragment's annotated fields and handlers to the inflated layout. The
 * constructor finds eight required views by id, assigns them to the fragment fields, and attaches
 * the history item listener and two Butter Knife debounced click listeners that call the
 * fragment's methods. unbind nulls those fields, detaches the listeners and drops the target. It
 * must be called at most once per binding.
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

public class SearchDynamicFragment_ViewBinding<T extends SearchDynamicFragment> implements Unbinder {
  protected T target;

  private View lvHistoryView;
  private View ivBackView;
  private View tvDeleteView;

  @UiThread
  public SearchDynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted string names the field in that error.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", LoadMoreListView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutAll'", LinearLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutHistory'", LinearLayout.class);
    // The history list is found once and serves both the field and the item-click handler. The
    // view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'historyItemClick'");
    target.lvHistory = Utils.castView(view, R.id.lv_history, "field 'lvHistory'", ListView.class);
    lvHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked row position is passed on. historyItemClick uses it as an index into
        // listSearch.
        target.historyItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so backClick and
    // deleteClick are not run twice by a double tap.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.layoutClear = null;
    target.lvSearch = null;
    target.layoutRefresh = null;
    target.layoutAll = null;
    target.tvNull = null;
    target.layoutHistory = null;
    target.lvHistory = null;

    ((AdapterView<?>) lvHistoryView).setOnItemClickListener(null);
    lvHistoryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    this.target = null;
  }
}
