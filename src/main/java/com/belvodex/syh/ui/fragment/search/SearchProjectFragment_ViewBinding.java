/*
 * Connects SearchProjectFragment's view fields to the views with matching ids in its layout and
 * sends clicks to its annotated methods: taps on list rows call historyItemClick with the row
 * position, while the back and delete buttons call backClick and deleteClick through debouncing
 * listeners.
 */
package com.belvodex.syh.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.belvodex.syh.view.webview.LoadingWebLayout;

public class SearchProjectFragment_ViewBinding<T extends SearchProjectFragment> implements Unbinder {
  protected T target;

  /**
   * The three views that have listeners are kept so that unbind can detach those listeners later.
   */
  private View lvHistoryView;
  private View ivBackView;
  private View tvDeleteView;

  @UiThread
  public SearchProjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutHistory'", LinearLayout.class);
    // The history list is looked up once and used both for the lvHistory field and for row-click
    // callbacks, with the position p2 passed straight through.
    View view = Utils.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'historyItemClick'");
    target.lvHistory = Utils.castView(view, R.id.lv_history, "field 'lvHistory'", ListView.class);
    lvHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.historyItemClick(p2);
      }
    });
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layoutWeb'", LoadingWebLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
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
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.layoutClear = null;
    target.layoutHistory = null;
    target.lvHistory = null;
    target.layoutWeb = null;

    ((AdapterView<?>) lvHistoryView).setOnItemClickListener(null);
    lvHistoryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // Clearing target last marks the binding as released for any later unbind call.
    this.target = null;
  }
}
