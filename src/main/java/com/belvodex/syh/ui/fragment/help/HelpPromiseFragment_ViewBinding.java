/*
 * Connects HelpPromiseFragment's fields and handlers to views found under a given root. The
 * constructor looks up each required view, stores it in the target's fields, and attaches
 * listeners that call the fragment's methods. Each view that got a listener is also kept privately
 * so that unbind can later detach that listener. unbind is meant to run once: it clears the
 * target's view fields, removes every listener and drops the target, and a second call throws.
 */
package com.belvodex.syh.ui.fragment.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class HelpPromiseFragment_ViewBinding<T extends HelpPromiseFragment> implements Unbinder {
  /**
   * The fragment receiving the views; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The eight fields like this one hold views that carry listeners; each is set once in the
   * constructor and read only by unbind.
   */
  private View view2131624317;

  private View view2131624362;

  private View view2131624364;

  private View view2131624366;

  private View view2131624368;

  private View view2131624371;

  private View view2131624147;

  private View view2131624369;

  @UiThread
  public HelpPromiseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'saveClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131624317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_help_share, "field 'tvShare' and method 'shareClick'");
    target.tvShare = Utils.castView(view, R.id.tv_help_share, "field 'tvShare'", CheckedTextView.class);
    view2131624362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_assort, "field 'tvAssort' and method 'assortClick'");
    target.tvAssort = Utils.castView(view, R.id.tv_help_assort, "field 'tvAssort'", CheckedTextView.class);
    view2131624364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_proxy, "field 'tvProxy' and method 'proxyClick'");
    target.tvProxy = Utils.castView(view, R.id.tv_help_proxy, "field 'tvProxy'", CheckedTextView.class);
    view2131624366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proxyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_other, "field 'tvOther' and method 'otherClick'");
    target.tvOther = Utils.castView(view, R.id.tv_help_other, "field 'tvOther'", CheckedTextView.class);
    view2131624368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClick();
      }
    });
    // et_other gets a plain touch listener with no debouncing; otherTouch's false result lets the
    // EditText still handle the touch.
    view = Utils.findRequiredView(source, R.id.et_other, "field 'etOther' and method 'otherTouch'");
    target.etOther = Utils.castView(view, R.id.et_other, "field 'etOther'", EditText.class);
    view2131624371 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.otherTouch();
      }
    });
    // iv_back and iv_help have no field in the fragment; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'helpClick'");
    view2131624369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is one-shot: this.target is nulled at the end, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.etDetail = null;
    target.tvNum = null;
    target.tvShare = null;
    target.tvAssort = null;
    target.tvProxy = null;
    target.tvOther = null;
    target.etOther = null;

    // Listeners are removed so the views no longer reach the fragment; et_other is cleared through
    // setOnTouchListener, matching how it was set.
    view2131624317.setOnClickListener(null);
    view2131624317 = null;
    view2131624362.setOnClickListener(null);
    view2131624362 = null;
    view2131624364.setOnClickListener(null);
    view2131624364 = null;
    view2131624366.setOnClickListener(null);
    view2131624366 = null;
    view2131624368.setOnClickListener(null);
    view2131624368 = null;
    view2131624371.setOnTouchListener(null);
    view2131624371 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624369.setOnClickListener(null);
    view2131624369 = null;

    this.target = null;
  }
}
