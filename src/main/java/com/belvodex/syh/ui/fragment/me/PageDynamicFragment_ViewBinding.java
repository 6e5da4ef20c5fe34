/*
 * Connects PageDynamicFragment to its layout with ButterKnife. The constructor looks up each
 * required view, assigns the fields and attaches debounced click listeners. Both iv_right and
 * btn_tip call ivClick, while iv_back calls backClick without being stored in a fragment field.
 * The three clickable views are held here so unbind can detach their listeners, after which all
 * fragment fields and target are nulled; a second unbind throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class PageDynamicFragment_ViewBinding<T extends PageDynamicFragment> implements Unbinder {
  protected T target;

  private View view2131428064;

  private View view2131428709;

  private View view2131427418;

  @UiThread
  public PageDynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'ivClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131428064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // lvDynamic is looked up under R.id.lv_near, so the layout must contain a LoadMoreListView
    // with that id.
    target.lvDynamic = Utils.findRequiredViewAsType(source, R.id.lv_near, "field 'lvDynamic'", LoadMoreListView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Uses the same handler as iv_right, so a click on either view leads to ivClick.
    view = Utils.findRequiredView(source, R.id.btn_tip, "field 'btnTip' and method 'ivClick'");
    target.btnTip = Utils.castView(view, R.id.btn_tip, "field 'btnTip'", Button.class);
    view2131428709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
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
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRight = null;
    target.tvTitle = null;
    target.lvDynamic = null;
    target.layoutRefresh = null;
    target.tvNull = null;
    target.layoutTip = null;
    target.tvTip = null;
    target.btnTip = null;

    // Detaching the listeners keeps the released views from calling into the fragment after
    // unbinding.
    view2131428064.setOnClickListener(null);
    view2131428064 = null;
    view2131428709.setOnClickListener(null);
    view2131428709 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;

    this.target = null;
  }
}
