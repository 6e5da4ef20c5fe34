/*
 * Connects a SearchFragment to its layout. The constructor looks up each view by id, writes it
 * into the fragment's fields, and attaches click or item-click listeners that call the fragment's
 * handler methods. Each view that carries a listener is also kept in a private field here, so
 * unbind can detach the listener afterwards. unbind clears the fragment's view fields, removes
 * those listeners, and then drops target; calling it a second time throws.
 */
package com.belvodex.syh.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ClearEditText;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * These fields hold only the views that carry listeners. Several of them, such as backView or
   * tvDeleteView, have no matching field on the fragment, so this class is the only place that can
   * reach them to detach their listeners.
   */
  private View layoutProjectView;

  private View layoutDynamicView;

  private View layoutHelpView;

  private View layoutTeamView;

  private View layoutSpreadView;

  private View historyListView;

  private View backView;

  private View tvProjectView;

  private View tvDynamicView;

  private View tvHelpView;

  private View tvTeamView;

  private View tvSpreadView;

  private View tvDeleteView;

  /**
   * Must run on the UI thread and after the layout is inflated. Every lookup is required, so a
   * missing id or the wrong view class stops binding with an exception that quotes the field or
   * method description string.
   */
  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
    target.tvSearchProject = Utils.findRequiredViewAsType(source, R.id.tv_search_project, "field 'tvSearchProject'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // instance fills the fragment field and receives the listener.
    view = Utils.findRequiredView(source, R.id.layout_project, "field 'layoutProject' and method 'layoutProjectClick'");
    target.layoutProject = Utils.castView(view, R.id.layout_project, "field 'layoutProject'", LinearLayout.class);
    layoutProjectView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a double tap on
    // a result row opens the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutProjectClick();
      }
    });
    target.tvSearchDynamic = Utils.findRequiredViewAsType(source, R.id.tv_search_dynamic, "field 'tvSearchDynamic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'layoutDynamic' and method 'layoutDynamicClick'");
    target.layoutDynamic = Utils.castView(view, R.id.layout_dynamic, "field 'layoutDynamic'", LinearLayout.class);
    layoutDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutDynamicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'layoutHelpClick'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", LinearLayout.class);
    layoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHelpClick();
      }
    });
    target.tvSearchHelp = Utils.findRequiredViewAsType(source, R.id.tv_search_help, "field 'tvSearchHelp'", TextView.class);
    target.tvSearchTeam = Utils.findRequiredViewAsType(source, R.id.tv_search_team, "field 'tvSearchTeam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_team, "field 'layoutTeam' and method 'layoutTeamClick'");
    target.layoutTeam = Utils.castView(view, R.id.layout_team, "field 'layoutTeam'", LinearLayout.class);
    layoutTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutTeamClick();
      }
    });
    target.tvSearchSpread = Utils.findRequiredViewAsType(source, R.id.tv_search_spread, "field 'tvSearchSpread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_spread, "field 'layoutSpread' and method 'layoutSpreadClick'");
    target.layoutSpread = Utils.castView(view, R.id.layout_spread, "field 'layoutSpread'", LinearLayout.class);
    layoutSpreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutSpreadClick();
      }
    });
    target.svType = Utils.findRequiredViewAsType(source, R.id.sv_type, "field 'svType'", ScrollView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'historyItemClick'");
    target.lvHistory = Utils.castView(view, R.id.lv_history, "field 'lvHistory'", ListView.class);
    historyListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.historyItemClick(p2);
      }
    });
    // Views bound to a method only, such as the back arrow and the category shortcuts, get a
    // listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project, "method 'tvProjectClick'");
    tvProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvProjectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "method 'tvDynamicClick'");
    tvDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDynamicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'tvHelpClick'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team, "method 'tvTeamClick'");
    tvTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTeamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spread, "method 'tvSpreadClick'");
    tvSpreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSpreadClick();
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
    // The local copy is checked before any work, so a repeated unbind fails fast instead of
    // dereferencing fields that have already been cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are cleared first, so the fragment holds no views after this
    // point.
    target.tvSearch = null;
    target.layoutClear = null;
    target.layoutBtns = null;
    target.tvSearchProject = null;
    target.layoutProject = null;
    target.tvSearchDynamic = null;
    target.layoutDynamic = null;
    target.layoutHelp = null;
    target.tvSearchHelp = null;
    target.tvSearchTeam = null;
    target.layoutTeam = null;
    target.tvSearchSpread = null;
    target.layoutSpread = null;
    target.svType = null;
    target.layoutHistory = null;
    target.lvHistory = null;

    // Each listener is set to null before its field is dropped. The history list needs
    // AdapterView's item-click setter, not the click setter.
    layoutProjectView.setOnClickListener(null);
    layoutProjectView = null;
    layoutDynamicView.setOnClickListener(null);
    layoutDynamicView = null;
    layoutHelpView.setOnClickListener(null);
    layoutHelpView = null;
    layoutTeamView.setOnClickListener(null);
    layoutTeamView = null;
    layoutSpreadView.setOnClickListener(null);
    layoutSpreadView = null;
    ((AdapterView<?>) historyListView).setOnItemClickListener(null);
    historyListView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvProjectView.setOnClickListener(null);
    tvProjectView = null;
    tvDynamicView.setOnClickListener(null);
    tvDynamicView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvTeamView.setOnClickListener(null);
    tvTeamView = null;
    tvSpreadView.setOnClickListener(null);
    tvSpreadView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // Clearing target last is what makes the null check at the top throw on a second call.
    this.target = null;
  }
}
