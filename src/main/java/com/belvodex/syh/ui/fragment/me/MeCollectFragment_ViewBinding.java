/*
 * Binds MeCollectFragment's title, edit button, tab strip, pager and cancel layout from the source
 * view. Clicks on the edit button, the cancel layout and the back icon go to the fragment's
 * methods through debouncing listeners. The three clicked views are kept in fields so unbind can
 * detach their listeners; unbind then clears the fragment's view fields and works only once.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.PagerSlidingTabStrip;

public class MeCollectFragment_ViewBinding<T extends MeCollectFragment> implements Unbinder {
  protected T target;

  private View view2131428065;

  private View view2131428206;

  private View view2131427418;

  @UiThread
  public MeCollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is both stored as tvEdit and used as the click target for clickEdit.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvEdit' and method 'clickEdit'");
    target.tvEdit = Utils.castView(view, R.id.tv_right, "field 'tvEdit'", TextView.class);
    view2131428065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    target.tabCollection = Utils.findRequiredViewAsType(source, R.id.tab_collection, "field 'tabCollection'", PagerSlidingTabStrip.class);
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vpCollection'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layoutCancel' and method 'cancelClick'");
    target.layoutCancel = Utils.castView(view, R.id.layout_cancel, "field 'layoutCancel'", LinearLayout.class);
    view2131428206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    // The back icon is bound only for its click, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvEdit = null;
    target.tabCollection = null;
    target.vpCollection = null;
    target.layoutCancel = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the unbound fragment.
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131428206.setOnClickListener(null);
    view2131428206 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;

    this.target = null;
  }
}
