/*
 * Binds NearFragment's views and click handlers with ButterKnife. The constructor looks up each
 * view by id in the source view, assigns it to the fragment's field, and attaches listeners that
 * forward clicks to the fragment's handler methods. Each view that gets a listener is also kept in
 * a field so unbind can detach it. unbind clears those listeners, nulls all view fields and the
 * target, and may run only once.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.DragGridView;
import com.belvodex.syh.view.MultiDirectionSlidingDrawer;
import com.belvodex.syh.view.PagerSlidingTabStrip;

public class NearFragment_ViewBinding<T extends NearFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the views that receive listeners so unbind can remove them later.
   */
  private View view2131428121;

  private View view2131428262;

  private View view2131428268;

  private View view2131427418;

  private View view2131428065;

  private View view2131428064;

  @UiThread
  public NearFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if the id is missing or the view has another type; the
    // description string is used in that message.
    target.tabNear = Utils.findRequiredViewAsType(source, R.id.tab_near, "field 'tabNear'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'arrowClick'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view2131428121 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to arrowClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick();
      }
    });
    target.vpItem = Utils.findRequiredViewAsType(source, R.id.vp_item, "field 'vpItem'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'showClick'");
    target.tvShow = Utils.castView(view, R.id.tv_show, "field 'tvShow'", TextView.class);
    view2131428262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showClick();
      }
    });
    target.layoutShow = Utils.findRequiredViewAsType(source, R.id.layout_show, "field 'layoutShow'", RelativeLayout.class);
    target.gvShow = Utils.findRequiredViewAsType(source, R.id.gv_show, "field 'gvShow'", DragGridView.class);
    view = Utils.findRequiredView(source, R.id.gv_hide, "field 'gvHide' and method 'hideItemClick'");
    target.gvHide = Utils.castView(view, R.id.gv_hide, "field 'gvHide'", GridView.class);
    view2131428268 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.hideItemClick(p2);
      }
    });
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawer'", MultiDirectionSlidingDrawer.class);
    // The back, right-text and right-image views are bound only for their click methods and have
    // no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'tvrightClick'");
    view2131428065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvrightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'ivrightClick'");
    view2131428064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivrightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabNear = null;
    target.ivArrow = null;
    target.vpItem = null;
    target.tvShow = null;
    target.layoutShow = null;
    target.gvShow = null;
    target.gvHide = null;
    target.mDrawer = null;

    // Detaches each listener before dropping the reference, so the views no longer call into the
    // fragment.
    view2131428121.setOnClickListener(null);
    view2131428121 = null;
    view2131428262.setOnClickListener(null);
    view2131428262 = null;
    ((AdapterView<?>) view2131428268).setOnItemClickListener(null);
    view2131428268 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131428064.setOnClickListener(null);
    view2131428064 = null;

    this.target = null;
  }
}
