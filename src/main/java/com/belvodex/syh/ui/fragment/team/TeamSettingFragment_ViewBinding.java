/*
 * Connects TeamSettingFragment to its layout. The constructor looks up the title, quit button and
 * both switches by id, failing if a required view is missing or of the wrong type. It then routes
 * clicks on the quit button and back icon to quitClick and backClick through debouncing listeners.
 * unbind reverses all of this: it nulls the fragment's view fields, detaches both click listeners
 * and clears the target, and a second call throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.SwitchButton.SwitchButton;

public class TeamSettingFragment_ViewBinding<T extends TeamSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View btnQuitView;

  private View backView;

  @UiThread
  public TeamSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btnQuit' and method 'quitClick'");
    target.btnQuit = Utils.castView(view, R.id.btn_quit, "field 'btnQuit'", Button.class);
    btnQuitView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one's handling
    // completes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitClick();
      }
    });
    target.sbMsg = Utils.findRequiredViewAsType(source, R.id.sb_msg, "field 'sbMsg'", SwitchButton.class);
    target.sbReview = Utils.findRequiredViewAsType(source, R.id.sb_review, "field 'sbReview'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.btnQuit = null;
    target.sbMsg = null;
    target.sbReview = null;

    btnQuitView.setOnClickListener(null);
    btnQuitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
