/*
 * Binds the views and click handlers of a LetterReviewFragment from its inflated layout, then
 * releases them. The constructor finds each required view by id in source, casts it and assigns it
 * to the matching target field. For four of these views it installs debouncing listeners that call
 * rightClick, backClick or inputClick on the target; both tv_review and iv_back lead to backClick.
 * The clickable views are kept in private fields so that unbind can detach their listeners. unbind
 * nulls every bound field and the target, and a second call throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.LoadMoreListView;

public class LetterReviewFragment_ViewBinding<T extends LetterReviewFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; unbind checks for that null to detect a
   * repeated call.
   */
  protected T target;

  private View view2131428064;

  private View view2131428109;

  private View view2131428110;

  private View view2131427418;

  @UiThread
  public LetterReviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing id makes ButterKnife fail here, and the string names the field and method for its
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'rightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131428064 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.lvReview = Utils.findRequiredViewAsType(source, R.id.lv_review, "field 'lvReview'", LoadMoreListView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_review, "field 'tvReview' and method 'backClick'");
    target.tvReview = Utils.castView(view, R.id.tv_review, "field 'tvReview'", TextView.class);
    view2131428109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'inputClick'");
    target.tvInput = Utils.castView(view, R.id.tv_input, "field 'tvInput'", TextView.class);
    view2131428110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputClick();
      }
    });
    target.layoutReview = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'layoutReview'", LinearLayout.class);
    // iv_back is bound only for its click, so unbind has no field to clear for it and only removes
    // its listener.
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
    // Guards against a second unbind, when target and the stored views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivRight = null;
    target.lvReview = null;
    target.layoutRefresh = null;
    target.tvReview = null;
    target.tvInput = null;
    target.layoutReview = null;

    // Listeners are removed before the view references are dropped, because the listeners capture
    // the target fragment.
    view2131428064.setOnClickListener(null);
    view2131428064 = null;
    view2131428109.setOnClickListener(null);
    view2131428109 = null;
    view2131428110.setOnClickListener(null);
    view2131428110 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;

    this.target = null;
  }
}
