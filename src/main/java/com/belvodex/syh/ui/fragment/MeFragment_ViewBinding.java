/*
 * Fills the fragment's view fields from its inflated layout and later clears them again. The
 * constructor looks up every field by resource id with Butter Knife's findRequiredViewAsType,
 * which throws when an id is missing from the source view or the view has another type, so the
 * layout must hold all of these views. unbind nulls the same fields and the stored target, so it
 * can run only once: a second call throws. A field added to the fragment needs a line in both the
 * constructor and unbind.
 */
package com.belvodex.syh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.AvatarView;
import com.belvodex.syh.view.PageInfoView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses the
   * null value to detect a repeated call.
   */
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_information, "field 'layoutInfo'", RelativeLayout.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", AvatarView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.pageTop = Utils.findRequiredViewAsType(source, R.id.page_top, "field 'pageTop'", PageInfoView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.layoutMe = Utils.findRequiredViewAsType(source, R.id.layout_me, "field 'layoutMe'", LinearLayout.class);
    target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task_title, "field 'ivTask'", ImageView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.layoutTask = Utils.findRequiredViewAsType(source, R.id.layout_task, "field 'layoutTask'", RelativeLayout.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", RelativeLayout.class);
    target.svMe = Utils.findRequiredViewAsType(source, R.id.sv_me, "field 'svMe'", ScrollView.class);
    target.layoutWallet = Utils.findRequiredViewAsType(source, R.id.layout_wallet, "field 'layoutWallet'", RelativeLayout.class);
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", RelativeLayout.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // The ViewStub itself is bound, not the content it inflates, so this field keeps pointing at
    // the stub after inflation.
    target.vsLogin = Utils.findRequiredViewAsType(source, R.id.vs_login, "field 'vsLogin'", ViewStub.class);
    target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btnTip = Utils.findRequiredViewAsType(source, R.id.btn_tip, "field 'btnTip'", Button.class);
    target.ivCopartner = Utils.findRequiredViewAsType(source, R.id.iv_copartner_title, "field 'ivCopartner'", ImageView.class);
    target.layoutCopartner = Utils.findRequiredViewAsType(source, R.id.layout_copartner, "field 'layoutCopartner'", RelativeLayout.class);
    target.layout_mine_activityhistory = Utils.findRequiredViewAsType(source, R.id.layout_mine_activityhistory, "field 'layout_mine_activityhistory'", RelativeLayout.class);
    target.iv_mine_activityhistory_title = Utils.findRequiredViewAsType(source, R.id.iv_mine_activityhistory_title, "field 'iv_mine_activityhistory_title'", ImageView.class);
    target.tv_mine_activityhistory = Utils.findRequiredViewAsType(source, R.id.tv_mine_activityhistory, "field 'tv_mine_activityhistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before target is cleared so the fields below can still be reached.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer keeps these views reachable.
    target.tvTitle = null;
    target.layoutInfo = null;
    target.layoutAvatar = null;
    target.tvLogin = null;
    target.pageTop = null;
    target.tvId = null;
    target.layoutMe = null;
    target.ivTask = null;
    target.tvTask = null;
    target.layoutTask = null;
    target.layoutSetting = null;
    target.svMe = null;
    target.layoutWallet = null;
    target.layoutVip = null;
    target.tvVip = null;
    target.vsLogin = null;
    target.layoutTip = null;
    target.tvTip = null;
    target.btnTip = null;
    target.ivCopartner = null;
    target.layoutCopartner = null;
    target.layout_mine_activityhistory = null;
    target.iv_mine_activityhistory_title = null;
    target.tv_mine_activityhistory = null;
  }
}
