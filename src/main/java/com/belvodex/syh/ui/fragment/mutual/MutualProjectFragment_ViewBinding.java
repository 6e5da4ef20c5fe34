/*
 * Connects a MutualProjectFragment to its inflated layout. The constructor looks up each view by
 * id, stores most of them in the fragment's fields, and attaches listeners that pass clicks, item
 * clicks, text changes and touches on to the fragment's handler methods. Every view that carries a
 * listener is also kept in a private field here, including the back and send buttons, which have
 * no field on the fragment. That lets unbind detach every listener later. The constructor has to
 * run on the UI thread before the fragment uses its views, and a second unbind throws.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ExpressViewPager;
import com.belvodex.syh.view.LoadMoreListView;

/**
 * T is the fragment type or a subclass of it; its package-visible view fields and handler methods
 * are written and called directly.
 */
public class MutualProjectFragment_ViewBinding<T extends MutualProjectFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  private View ivRightView;

  private View lvReviewView;

  private View ivInputView;

  private View ivExpressView;

  private View etInputView;

  private TextWatcher etInputTextWatcher;

  private View backView;

  private View sendView;

  /**
   * Each lookup throws an IllegalStateException if the id is missing from source or the view has
   * the wrong class, and the message includes the quoted field or method description, so the
   * layout must contain every id used below.
   */
  @UiThread
  public MutualProjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'rightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // Debounced listener: repeat taps that arrive before it re-enables itself are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rightClick();
      }
    });
    target.layoutShow = Utils.findRequiredViewAsType(source, R.id.layout_show, "field 'layoutShow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_near, "field 'lvReview' and method 'itemClick'");
    target.lvReview = Utils.castView(view, R.id.lv_near, "field 'lvReview'", LoadMoreListView.class);
    lvReviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.layoutExpress = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'layoutExpress'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_express, "field 'viewPager'", ExpressViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'layoutDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_input, "field 'ivInput' and method 'inputClick'");
    target.ivInput = Utils.castView(view, R.id.iv_input, "field 'ivInput'", ImageView.class);
    ivInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.inputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'expressClick'");
    target.ivExpress = Utils.castView(view, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    ivExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.expressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput', method 'onTextChanged', and method 'inputTouch'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // Only onTextChanged is passed on; the before and after callbacks do nothing. The watcher is
    // kept in a field because removeTextChangedListener needs the same instance during unbind.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    // The result of inputTouch is returned unchanged; true consumes the touch, so the EditText
    // gets no default handling of that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.inputTouch();
      }
    });
    // layoutEdit is bound to the plain layout id.
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutEdit'", LinearLayout.class);
    // The back and send buttons only trigger methods, so their views are held solely in this
    // binding, for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of dereferencing view fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields drops its references to the view hierarchy; the fragment
    // must not use these fields after unbind.
    target.tvTitle = null;
    target.ivRight = null;
    target.layoutShow = null;
    target.lvReview = null;
    target.layoutRefresh = null;
    target.layoutExpress = null;
    target.viewPager = null;
    target.layoutDots = null;
    target.ivInput = null;
    target.ivExpress = null;
    target.etInput = null;
    target.layoutEdit = null;

    // Each listener is detached before its view reference is dropped, because the anonymous
    // listeners capture the target and would keep it reachable from the views.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ((AdapterView<?>) lvReviewView).setOnItemClickListener(null);
    lvReviewView = null;
    ivInputView.setOnClickListener(null);
    ivInputView = null;
    ivExpressView.setOnClickListener(null);
    ivExpressView = null;
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView.setOnTouchListener(null);
    etInputView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
