/*
 * Binds the fragment's title, tab strip, pager and send button from the inflated layout, and sends
 * clicks on the send button and back icon to sendRedBagClick and backClick through debouncing
 * listeners. unbind undoes this, clearing the fields and listeners, and can run only once.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.PagerSlidingTabStrip;

public class RedBagTaskPageListFragment_ViewBinding<T extends RedBagTaskPageListFragment> implements Unbinder {
  protected T target;

  private View btnRedSendView;

  private View ivBackView;

  @UiThread
  public RedBagTaskPageListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the view is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabCollection = Utils.findRequiredViewAsType(source, R.id.tab_red, "field 'tabCollection'", PagerSlidingTabStrip.class);
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_red, "field 'vpCollection'", ViewPager.class);
    // The send button is both a field and a click target, so it is found once, cast for the field
    // and kept in btnRedSendView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_red_send, "field 'btn_red_send' and method 'sendRedBagClick'");
    target.btn_red_send = Utils.castView(view, R.id.btn_red_send, "field 'btn_red_send'", Button.class);
    btnRedSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRedBagClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tabCollection = null;
    target.vpCollection = null;
    target.btn_red_send = null;

    // Removing the listeners stops these views from holding references to the fragment after
    // unbinding.
    btnRedSendView.setOnClickListener(null);
    btnRedSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
