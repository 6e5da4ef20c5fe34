/*
 * Connects a ReleaseStateFragment to the views of its inflated layout. The constructor finds each
 * required view by id, stores it in the target's fields, and attaches debounced click listeners
 * that call the target's handler methods. The clickable views are also kept here so unbind can
 * remove their listeners. unbind clears the fields, the listeners and the target, so a second call
 * fails.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

/**
 * Bounding T by the fragment lets one binding class also serve subclasses of ReleaseStateFragment.
 */
public class ReleaseStateFragment_ViewBinding<T extends ReleaseStateFragment> implements Unbinder {
  protected T target;

  private View backView;
  private View togetherView;
  private View followView;
  private View longView;
  private View onceView;

  @UiThread
  public ReleaseStateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.layoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layoutChoose'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    // The debouncing listener stops a rapid double tap from running the handler twice, for example
    // starting the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_together, "method 'togetherClick'");
    togetherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togetherClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_follow, "method 'followClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_long, "method 'longClick'");
    longView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.longClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_once, "method 'onceClick'");
    onceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since the last step below sets it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvToast = null;
    target.layoutChoose = null;

    // Removing each listener breaks the link from the view to the fragment that the anonymous
    // listener held.
    backView.setOnClickListener(null);
    backView = null;
    togetherView.setOnClickListener(null);
    togetherView = null;
    followView.setOnClickListener(null);
    followView = null;
    longView.setOnClickListener(null);
    longView = null;
    onceView.setOnClickListener(null);
    onceView = null;

    this.target = null;
  }
}
