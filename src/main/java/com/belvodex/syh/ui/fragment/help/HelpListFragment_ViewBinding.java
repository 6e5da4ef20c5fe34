/*
 * Binds HelpListFragment to its layout. The constructor looks up the title, list and refresh views
 * by id, stores them in the fragment's fields, and wires item and click listeners that call
 * itemClick, backClick, searchClick and releaseClick. unbind reverses this: it nulls those fields,
 * detaches the listeners and clears target, so it can run only once.
 */
package com.belvodex.syh.ui.fragment.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class HelpListFragment_ViewBinding<T extends HelpListFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the views that got listeners, so unbind can detach them later.
   */
  private View lvHelpView;
  private View ivBackView;
  private View ivSearchView;
  private View ivReleaseView;

  @UiThread
  public HelpListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the lvHelp field and the item listener. itemClick receives the raw
    // position, which still counts the header.
    view = Utils.findRequiredView(source, R.id.lv_help, "field 'lvHelp' and method 'itemClick'");
    target.lvHelp = Utils.castView(view, R.id.lv_help, "field 'lvHelp'", LoadMoreListView.class);
    lvHelpView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap triggers
    // backClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'searchClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release, "method 'releaseClick'");
    ivReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first call clears target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.lvHelp = null;
    target.layoutRefresh = null;

    ((AdapterView<?>) lvHelpView).setOnItemClickListener(null);
    lvHelpView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivReleaseView.setOnClickListener(null);
    ivReleaseView = null;

    this.target = null;
  }
}
