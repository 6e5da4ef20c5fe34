/*
 * Connects ContactTeamFragment's fields and click handlers to views in the inflated layout, and
 * unbind undoes it. The constructor looks up each required view by id and assigns it to the
 * target's field. It also keeps the four clickable views in its own fields so unbind can detach
 * their listeners.
 */
package com.belvodex.syh.ui.fragment.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class ContactTeamFragment_ViewBinding<T extends ContactTeamFragment> implements Unbinder {
  protected T target;

  private View releaseView;

  private View itemView;

  private View backView;

  private View searchView;

  @UiThread
  public ContactTeamFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the ivRight field and the releaseClick handler.
    View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'releaseClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    releaseView = view;
    // The debouncing listener forwards only the clicks it lets through to releaseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseClick();
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_team, "field 'lvTeam' and method 'itemClick'");
    target.lvTeam = Utils.castView(view, R.id.lv_team, "field 'lvTeam'", LoadMoreListView.class);
    itemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    target.layoutNull = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layoutNull'", LinearLayout.class);
    // The back view is not stored on the target. It is looked up only to attach backClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'searchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivRight = null;
    target.layoutRefresh = null;
    target.lvTeam = null;
    target.layoutNull = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // target.
    releaseView.setOnClickListener(null);
    releaseView = null;
    ((AdapterView<?>) itemView).setOnItemClickListener(null);
    itemView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
