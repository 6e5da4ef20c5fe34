/*
 * Binds a SearchTeamFragment's views and click handlers from an inflated view tree, and unbinds
 * them again. The constructor looks up each required view by id and stores it in the target's
 * fields. It attaches listeners that pass list-item positions to clickItem or historyItemClick,
 * and plain clicks to backClick or deleteClick. The four views that carry listeners are also kept
 * in private fields so unbind can detach those listeners. unbind may run only once, and afterwards
 * every view field on the target is null.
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

public class SearchTeamFragment_ViewBinding<T extends SearchTeamFragment> implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * This and the next three fields keep the views that received listeners, so unbind can remove
   * those listeners without looking the views up again.
   */
  private View view2131427988;

  private View view2131428708;

  private View view2131427418;

  private View view2131428241;

  @UiThread
  public SearchTeamFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    // The team list is looked up once as a plain View and then cast, so one reference serves both
    // the field and the listener registration.
    view = Utils.findRequiredView(source, R.id.lv_team, "field 'lvTeam' and method 'clickItem'");
    target.lvTeam = Utils.castView(view, R.id.lv_team, "field 'lvTeam'", LoadMoreListView.class);
    view2131427988 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded; the parent, row view and row id are dropped.
        target.clickItem(p2);
      }
    });
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'historyItemClick'");
    target.lvHistory = Utils.castView(view, R.id.lv_history, "field 'lvHistory'", ListView.class);
    view2131428708 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.historyItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so a
    // burst of taps does not trigger backClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'deleteClick'");
    view2131428241 = view;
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
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.layoutClear = null;
    target.layoutRefresh = null;
    target.lvTeam = null;
    target.tvNull = null;
    target.layoutHistory = null;
    target.lvHistory = null;

    ((AdapterView<?>) view2131427988).setOnItemClickListener(null);
    view2131427988 = null;
    ((AdapterView<?>) view2131428708).setOnItemClickListener(null);
    view2131428708 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428241.setOnClickListener(null);
    view2131428241 = null;

    // Clearing target last is what makes any later unbind call hit the IllegalStateException
    // above.
    this.target = null;
  }
}
