/*
 * Looks up the fragment's views inside a given root view, stores them in the target's fields, and
 * routes taps on seven views, plus item taps on the image grid, to the target's handler methods.
 * The constructor does every lookup and listener hookup in one pass. unbind reverses it: it nulls
 * the target's fields, detaches each listener and drops the stored views. The private view fields
 * exist only so unbind can reach the views whose listeners it must clear. Construct once per
 * inflated layout and call unbind once, because a second unbind throws.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveGridView;

public class RedBagTaskAnswerFragment_ViewBinding<T extends RedBagTaskAnswerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each view field here holds a view that was given a listener, and is kept only so unbind can
   * remove that listener later.
   */
  private View view2131427418;

  private View view2131428065;

  private View view2131427922;

  private View view2131428055;

  private View view2131428787;

  private View view2131428402;

  private View view2131428788;

  private View view2131428786;

  private View view2131428789;

  @UiThread
  public RedBagTaskAnswerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that both fills a field and gets a click handler is looked up once as a plain View.
    // It is then cast for the field and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'moreClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131428065 = view;
    // Taps go through a debouncing listener, so a burst of rapid taps does not call moreClick once
    // per tap. The same wrapper is used for every click handler here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
    target.tv_ta_title = Utils.findRequiredViewAsType(source, R.id.tv_ta_title, "field 'tv_ta_title'", TextView.class);
    target.tv_reason_tip = Utils.findRequiredViewAsType(source, R.id.tv_reason_tip, "field 'tv_reason_tip'", TextView.class);
    target.tv_content_time = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'tv_content_time'", TextView.class);
    target.tv_content_read = Utils.findRequiredViewAsType(source, R.id.tv_content_read, "field 'tv_content_read'", TextView.class);
    target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_state_confirm = Utils.findRequiredViewAsType(source, R.id.tv_state_confirm, "field 'tv_state_confirm'", TextView.class);
    target.tv_state_accept = Utils.findRequiredViewAsType(source, R.id.tv_state_accept, "field 'tv_state_accept'", TextView.class);
    target.tv_state_no_accept = Utils.findRequiredViewAsType(source, R.id.tv_state_no_accept, "field 'tv_state_no_accept'", TextView.class);
    target.tv_content_desc = Utils.findRequiredViewAsType(source, R.id.tv_content_desc, "field 'tv_content_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'ivAvatarClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view2131427922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivAvatarClick();
      }
    });
    // The grid gets an item listener rather than a click listener, so its view is cast to
    // AdapterView.
    view = Utils.findRequiredView(source, R.id.gv_img, "field 'gvImg' and method 'itemClick'");
    target.gvImg = Utils.castView(view, R.id.gv_img, "field 'gvImg'", NoMoveGridView.class);
    view2131428055 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches itemClick; the clicked view and row id are ignored. For
        // example, tapping the third cell calls itemClick(2).
        target.itemClick(p2);
      }
    });
    target.layout_reason = Utils.findRequiredViewAsType(source, R.id.layout_reason, "field 'layout_reason'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_red_appraise, "field 'btn_red_appraise' and method 'btnAppraiseClick'");
    target.btn_red_appraise = Utils.castView(view, R.id.btn_red_appraise, "field 'btn_red_appraise'", Button.class);
    view2131428787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAppraiseClick();
      }
    });
    // The appraised button only fills a field. It gets no listener, so no view is stored for it.
    target.btn_red_appraised = Utils.findRequiredViewAsType(source, R.id.btn_red_appraised, "field 'btn_red_appraised'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_red_send, "field 'btn_red_send' and method 'btnCheckClick'");
    target.btn_red_send = Utils.castView(view, R.id.btn_red_send, "field 'btn_red_send'", Button.class);
    view2131428402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCheckClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_red_left, "field 'btn_red_left' and method 'btnLeftClick'");
    target.btn_red_left = Utils.castView(view, R.id.btn_red_left, "field 'btn_red_left'", Button.class);
    view2131428788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_red_ta, "field 'btn_red_ta' and method 'btnTaClick'");
    target.btn_red_ta = Utils.castView(view, R.id.btn_red_ta, "field 'btn_red_ta'", Button.class);
    view2131428786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_red_right, "field 'btn_red_right' and method 'btnRightClick'");
    target.btn_red_right = Utils.castView(view, R.id.btn_red_right, "field 'btn_red_right'", Button.class);
    view2131428789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightClick();
      }
    });
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.iv_id = Utils.findRequiredViewAsType(source, R.id.iv_id, "field 'iv_id'", ImageView.class);
    // The back icon has no field on the target. Its view is kept only so its listener can be
    // cleared in unbind.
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
    // Reading target into a local first lets the null check reject a second unbind with an
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the fragment from holding references to views after unbind.
    target.tvTitle = null;
    target.tvRight = null;
    target.tv_ta_title = null;
    target.tv_reason_tip = null;
    target.tv_content_time = null;
    target.tv_content_read = null;
    target.tv_content_title = null;
    target.tv_state_confirm = null;
    target.tv_state_accept = null;
    target.tv_state_no_accept = null;
    target.tv_content_desc = null;
    target.iv_avatar = null;
    target.gvImg = null;
    target.layout_reason = null;
    target.btn_red_appraise = null;
    target.btn_red_appraised = null;
    target.btn_red_send = null;
    target.btn_red_left = null;
    target.btn_red_ta = null;
    target.btn_red_right = null;
    target.iv_phone = null;
    target.iv_id = null;

    // Each listener captures target, so it is removed from its view before the stored reference is
    // dropped.
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131427922.setOnClickListener(null);
    view2131427922 = null;
    ((AdapterView<?>) view2131428055).setOnItemClickListener(null);
    view2131428055 = null;
    view2131428787.setOnClickListener(null);
    view2131428787 = null;
    view2131428402.setOnClickListener(null);
    view2131428402 = null;
    view2131428788.setOnClickListener(null);
    view2131428788 = null;
    view2131428786.setOnClickListener(null);
    view2131428786 = null;
    view2131428789.setOnClickListener(null);
    view2131428789 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;

    // Nulled last, so any later unbind call fails the check above.
    this.target = null;
  }
}
