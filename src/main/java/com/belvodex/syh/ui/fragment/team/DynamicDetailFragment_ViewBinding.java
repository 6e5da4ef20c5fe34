/*
 * Binds the views of DynamicDetailFragment's layout to its fields through ButterKnife and routes
 * their events to its methods. The constructor looks up each required view in the source view by
 * id and casts it to the field's type. For the list, the two icons, the input box, the back icon
 * and the send label, it also attaches a listener that calls the matching fragment method. Each
 * view given a listener, and the text watcher too, is kept in a field so that unbind can detach
 * exactly those listeners, clear the fragment's view fields and drop the target; a second unbind
 * call throws.
 */
package com.belvodex.syh.ui.fragment.team;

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

public class DynamicDetailFragment_ViewBinding<T extends DynamicDetailFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind reads it to detect a repeated call and nulls it last.
   */
  protected T target;

  private View view2131428002;

  private View view2131427996;

  private View view2131427995;

  private View view2131427998;

  private TextWatcher view2131427998TextWatcher;

  private View view2131427418;

  private View view2131427997;

  @UiThread
  public DynamicDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutShow = Utils.findRequiredViewAsType(source, R.id.layout_show, "field 'layoutShow'", RelativeLayout.class);
    View view;
    // findRequiredView fails when the id is absent, and this description, naming both the field
    // and the handler, is what its error reports.
    view = Utils.findRequiredView(source, R.id.lv_near, "field 'lvReview' and method 'itemClick'");
    target.lvReview = Utils.castView(view, R.id.lv_near, "field 'lvReview'", LoadMoreListView.class);
    view2131428002 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the parent, row view and row id are dropped, so
        // itemClick must map the position to its data itself.
        target.itemClick(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.layoutExpress = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'layoutExpress'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_express, "field 'viewPager'", ExpressViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'layoutDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_input, "field 'ivInput' and method 'inputClick'");
    target.ivInput = Utils.castView(view, R.id.iv_input, "field 'ivInput'", ImageView.class);
    view2131427996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'expressClick'");
    target.ivExpress = Utils.castView(view, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    view2131427995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput', method 'onTextChanged', and method 'inputTouch'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    view2131427998 = view;
    // The watcher is stored because removeTextChangedListener needs the same instance that was
    // added; only onTextChanged forwards, and the before and after callbacks do nothing.
    view2131427998TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131427998TextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The value of inputTouch goes straight back to Android; returning true consumes the
        // touch, so the EditText's own handling of it, such as placing the cursor, does not run.
        return target.inputTouch();
      }
    });
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutEdit'", LinearLayout.class);
    // The back icon and the send label have no fields in the fragment, so these views are held
    // only here, for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendClick'");
    view2131427997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are cleared first so it keeps no references into the old layout.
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

    ((AdapterView<?>) view2131428002).setOnItemClickListener(null);
    // Each listener is removed from its stored view before that reference is dropped, mirroring
    // what the constructor attached.
    view2131428002 = null;
    view2131427996.setOnClickListener(null);
    view2131427996 = null;
    view2131427995.setOnClickListener(null);
    view2131427995 = null;
    ((TextView) view2131427998).removeTextChangedListener(view2131427998TextWatcher);
    view2131427998TextWatcher = null;
    view2131427998.setOnTouchListener(null);
    view2131427998 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131427997.setOnClickListener(null);
    view2131427997 = null;

    // Nulling the target last makes any later unbind call hit the IllegalStateException above.
    this.target = null;
  }
}
