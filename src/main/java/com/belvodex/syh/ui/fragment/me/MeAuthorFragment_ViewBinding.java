/*
 * Connects the fragment's layout to fields and click handlers on the fragment. The constructor
 * looks up each required view under source by resource id, stores single views and four-element
 * view lists on the target, and attaches click listeners that call the target's handler methods.
 * unbind reverses this by nulling the target's fields, detaching every listener and dropping the
 * target. The constructor must run once before unbind, and unbind may run only once per instance.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class MeAuthorFragment_ViewBinding<T extends MeAuthorFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value marks bindings that
   * are already cleared.
   */
  protected T target;

  /**
   * Each view that gets a click listener is kept in its own field so unbind can detach that
   * listener later.
   */
  private View view2131428159;

  private View view2131428170;

  private View view2131428181;

  private View view2131428192;

  private View view2131427418;

  private View view2131428200;

  /**
   * Must run on the UI thread, and source must contain every id looked up below: a required lookup
   * that finds no view throws, using the quoted field or method text in its message.
   */
  @UiThread
  public MeAuthorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Only this view is stored as a plain View with no cast, so any View subclass in the layout is
    // accepted.
    target.layout_author_tip =  Utils.findRequiredView(source,R.id.layout_author_tip,"field 'layout_author_tip'") ;
    target.tv_refuse_reason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tv_refuse_reason'", TextView.class);
    // All four add views share ivEventClick, which receives the clicked view so the fragment can
    // tell the four slots apart.
    view = Utils.findRequiredView(source, R.id.iv_add_id_face, "method 'ivEventClick'");
    view2131428159 = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_id_bg, "method 'ivEventClick'");
    view2131428170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_id_hand, "method 'ivEventClick'");
    view2131428181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivEventClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_id_card, "method 'ivEventClick'");
    view2131428192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivEventClick(p0);
      }
    });
    // Unlike the add views, backClick and commitClick take no argument, so the clicked view is not
    // forwarded.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitClick'");
    view2131428200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick();
      }
    });
    // Every list below is built in the same order of face, bg, hand, card, so index 0 to 3 names
    // the same slot in each list; for example index 2 is the hand slot in ivUpdateIds,
    // ivProgressIds and bgIds alike.
    target.ivUpdateIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_update_id_face, "field 'ivUpdateIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_update_id_bg, "field 'ivUpdateIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_update_id_hand, "field 'ivUpdateIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_update_id_card, "field 'ivUpdateIds'", ImageView.class));
    target.ivProgressIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pb_0, "field 'ivProgressIds'", ProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.pb_1, "field 'ivProgressIds'", ProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.pb_2, "field 'ivProgressIds'", ProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.pb_3, "field 'ivProgressIds'", ProgressBar.class));
    // These are the same four views that got ivEventClick listeners above, looked up a second time
    // so the fragment can also reach them by slot index.
    target.ivAddIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_add_id_face, "field 'ivAddIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_add_id_bg, "field 'ivAddIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_add_id_hand, "field 'ivAddIds'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_add_id_card, "field 'ivAddIds'", ImageView.class));
    target.ivStatedIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_updated_id_face, "field 'ivStatedIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_updated_id_bg, "field 'ivStatedIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_updated_id_hand, "field 'ivStatedIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_updated_id_card, "field 'ivStatedIds'", TextView.class));
    target.ivStateIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_update_id_face, "field 'ivStateIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_update_id_bg, "field 'ivStateIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_update_id_hand, "field 'ivStateIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_update_id_card, "field 'ivStateIds'", TextView.class));
    target.tvStateingIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_face_authoring, "field 'tvStateingIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bg_authoring, "field 'tvStateingIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_hand_authoring, "field 'tvStateingIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_card_authoring, "field 'tvStateingIds'", TextView.class));
    target.tvStatedIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_face_authored, "field 'tvStatedIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bg_authored, "field 'tvStatedIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_hand_authored, "field 'tvStatedIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_card_authored, "field 'tvStatedIds'", TextView.class));
    target.tvStatesIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_face_authors, "field 'tvStatesIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bg_authors, "field 'tvStatesIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_hand_authors, "field 'tvStatesIds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_card_authors, "field 'tvStatesIds'", TextView.class));
    target.bgIds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layout_bg_id_face, "field 'bgIds'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_bg_id_bg, "field 'bgIds'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_bg_id_hand, "field 'bgIds'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_bg_id_card, "field 'bgIds'", LinearLayout.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time reaches this line with a null target and throws instead of
    // failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment release the views once its layout is gone; code in the
    // fragment that reads these fields after unbind gets null.
    target.tvTitle = null;
    target.etUser = null;
    target.etPwd = null;
    target.layout_author_tip =null;
    target.tv_refuse_reason = null;
    target.ivUpdateIds = null;
    target.ivProgressIds = null;
    target.ivAddIds = null;
    target.ivStatedIds = null;
    target.ivStateIds = null;
    target.tvStateingIds = null;
    target.tvStatedIds = null;
    target.tvStatesIds = null;
    target.bgIds = null;

    // Each listener holds the target, so it is detached before its field is cleared; otherwise a
    // view that outlives unbind would keep the fragment reachable and could still call its
    // handlers.
    view2131428159.setOnClickListener(null);
    view2131428159 = null;
    view2131428170.setOnClickListener(null);
    view2131428170 = null;
    view2131428181.setOnClickListener(null);
    view2131428181 = null;
    view2131428192.setOnClickListener(null);
    view2131428192 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428200.setOnClickListener(null);
    view2131428200 = null;

    // Cleared last so that the check at the top of unbind sees null on any later call.
    this.target = null;
  }
}
