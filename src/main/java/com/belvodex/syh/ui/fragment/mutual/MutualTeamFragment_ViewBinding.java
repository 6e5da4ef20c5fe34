/*
 * Connects a MutualTeamFragment to its layout. The constructor finds the team list and the refresh
 * layout for the fragment's fields and wires the list's item clicks and the back, search and
 * release buttons to the fragment's handlers. Views with listeners are kept in private fields so
 * that unbind can detach each one before clearing the fragment's references. Calling unbind twice
 * throws.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class MutualTeamFragment_ViewBinding<T extends MutualTeamFragment> implements Unbinder {
  protected T target;

  private View lvTeamView;

  private View backView;

  private View searchView;

  private View releaseView;

  @UiThread
  public MutualTeamFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, so the layout must contain
    // lv_team as a LoadMoreListView.
    view = Utils.findRequiredView(source, R.id.lv_team, "field 'lvTeam' and method 'clickItem'");
    target.lvTeam = Utils.castView(view, R.id.lv_team, "field 'lvTeam'", LoadMoreListView.class);
    lvTeamView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on to clickItem.
        target.clickItem(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    // These buttons have only a handler and no fragment field, so their views are kept here solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'searchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.searchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release, "method 'releaseClick'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.releaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvTeam = null;
    target.layoutRefresh = null;

    ((AdapterView<?>) lvTeamView).setOnItemClickListener(null);
    lvTeamView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;

    this.target = null;
  }
}
