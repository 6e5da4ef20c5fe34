/*
 * Connects the views of a PageFragment layout to the fragment's fields, sends their taps and
 * list-item taps to its handler methods, and undoes both on unbind. The constructor looks up each
 * id under the given root view, checks it against the field's widget type and stores it on the
 * target. For views that have a handler, it also keeps the View in a private field of this class
 * and attaches a listener that calls into the target. unbind() may run once after construction: it
 * nulls each field the constructor set, detaches each listener through the kept View fields, and
 * clears target, so a second call throws.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveGridView;
import com.belvodex.syh.view.NoMoveListView;
import com.belvodex.syh.view.PageInfoView;
import com.belvodex.syh.view.roundimg.RoundImageView;

/**
 * T is bounded by PageFragment so the constructor can write the fragment's view fields and call
 * its handler methods directly, which requires those members to be visible from this package
 * rather than private.
 */
public class PageFragment_ViewBinding<T extends PageFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); it becomes null afterwards, and unbind()
   * uses that null to detect a repeated call.
   */
  protected T target;

  /**
   * Each private View field keeps a view that was given a listener, so unbind() can still reach it
   * to detach the listener after the matching field on the target has been nulled.
   */
  private View ivRightView;

  private View tvAddView;

  private View ivAvatarView;

  private View tvVipView;

  private View tvPartnerView;

  private View gvDynamicView;

  private View layoutDynamicView;

  private View gvMutualView;

  private View gvFansView;

  private View lvLookView;

  private View lvTeamView;

  private View tvCopartnerView;

  /**
   * ivBackView and the layoutMsg, layoutPhone, layoutMutual, layoutRed, layoutFans and layoutLook
   * views have no field on the fragment, so the entry here is the only reference this class keeps
   * for removing their listeners.
   */
  private View ivBackView;

  private View layoutMsgView;

  private View layoutPhoneView;

  private View layoutMutualView;

  private View layoutRedView;

  private View layoutFansView;

  private View layoutLookView;

  /**
   * Must run on the UI thread. The required-view lookups fail instead of returning null when an id
   * is missing under source, and castView fails when the view is not the expected type. The quoted
   * description names the field or method, so the failure says which binding broke. A layout
   * lacking any of these ids therefore cannot be bound at all.
   */
  @UiThread
  public PageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each binding that also needs a listener: the view is found once, cast
    // into the target field, saved in the matching private field, and only then given its
    // listener, so one object serves all three roles.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'rightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing wrapper drops taps that arrive in quick succession, so a double tap calls
    // rightClick once. The clicked view argument is ignored because the handler takes no
    // parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'attentionClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionClick();
      }
    });
    // Views that only need a field and no handler are found and type-checked in one call and are
    // not kept in a private field, because unbind() has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatarClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarClick();
      }
    });
    target.pageTop = Utils.findRequiredViewAsType(source, R.id.page_top, "field 'pageTop'", PageInfoView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'vipClick'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_partner, "field 'tvPartner' and method 'partnerClick'");
    target.tvPartner = Utils.castView(view, R.id.tv_partner, "field 'tvPartner'", TextView.class);
    tvPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partnerClick();
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvWhere = Utils.findRequiredViewAsType(source, R.id.tv_where, "field 'tvWhere'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.viewDynamic = Utils.findRequiredViewAsType(source, R.id.view_dynamic, "field 'viewDynamic'", LinearLayout.class);
    target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'", TextView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    // Grids and lists get an item-click listener instead of a click listener, so view is cast to
    // AdapterView. Here the position, row view and id arguments are all dropped, so dynamicItem
    // learns nothing about which cell was tapped.
    view = Utils.findRequiredView(source, R.id.gv_dynamic, "field 'gvDynamic' and method 'dynamicItem'");
    target.gvDynamic = Utils.castView(view, R.id.gv_dynamic, "field 'gvDynamic'", NoMoveGridView.class);
    gvDynamicView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.dynamicItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'layoutDynamic' and method 'dynamicClick'");
    target.layoutDynamic = Utils.castView(view, R.id.layout_dynamic, "field 'layoutDynamic'", RelativeLayout.class);
    layoutDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dynamicClick();
      }
    });
    target.tvMutualNum = Utils.findRequiredViewAsType(source, R.id.tv_mutual_num, "field 'tvMutualNum'", TextView.class);
    target.tvMutual = Utils.findRequiredViewAsType(source, R.id.tv_mutual, "field 'tvMutual'", TextView.class);
    // Bound the same way as gv_dynamic: any tap on a cell calls mutualItem with no position, so
    // the handler cannot tell one cell from another.
    view = Utils.findRequiredView(source, R.id.gv_mutual, "field 'gvMutual' and method 'mutualItem'");
    target.gvMutual = Utils.castView(view, R.id.gv_mutual, "field 'gvMutual'", NoMoveGridView.class);
    gvMutualView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.mutualItem();
      }
    });
    target.layoutMutualAll = Utils.findRequiredViewAsType(source, R.id.layout_mutual_all, "field 'layoutMutualAll'", LinearLayout.class);
    target.viewFans = Utils.findRequiredViewAsType(source, R.id.view_fans, "field 'viewFans'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gv_fans, "field 'gvFans' and method 'fansItem'");
    target.gvFans = Utils.castView(view, R.id.gv_fans, "field 'gvFans'", NoMoveGridView.class);
    gvFansView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.fansItem();
      }
    });
    target.layoutFansAll = Utils.findRequiredViewAsType(source, R.id.layout_fans_all, "field 'layoutFansAll'", LinearLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFansTitle = Utils.findRequiredViewAsType(source, R.id.tv_fans_title, "field 'tvFansTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_look, "field 'lvLook' and method 'lookItem'");
    target.lvLook = Utils.castView(view, R.id.lv_look, "field 'lvLook'", NoMoveListView.class);
    lvLookView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.lookItem();
      }
    });
    target.layoutLookAll = Utils.findRequiredViewAsType(source, R.id.layout_look_all, "field 'layoutLookAll'", LinearLayout.class);
    target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'tvTeamNum'", TextView.class);
    // lvTeam is the one list whose handler receives the tapped position (p2); positions are
    // zero-based, so tapping the first row calls itemClick(0) and the third calls itemClick(2).
    view = Utils.findRequiredView(source, R.id.lv_team, "field 'lvTeam' and method 'itemClick'");
    target.lvTeam = Utils.castView(view, R.id.lv_team, "field 'lvTeam'", NoMoveListView.class);
    lvTeamView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    // vBottom is bound as a plain View with no cast, so any widget type under v_bottom is
    // accepted.
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.svPage = Utils.findRequiredViewAsType(source, R.id.sv_page, "field 'svPage'", ScrollView.class);
    target.layoutTeam = Utils.findRequiredViewAsType(source, R.id.layout_team, "field 'layoutTeam'", LinearLayout.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    target.layoutRedAll = Utils.findRequiredViewAsType(source, R.id.layout_red_all, "field 'layoutRedAll'", LinearLayout.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // tvCopartner is both stored on the fragment and wired to copartnerClick, so it appears both
    // in the target fields unbind() nulls and in the listeners it detaches.
    view = Utils.findRequiredView(source, R.id.tv_copartner, "field 'tvCopartner' and method 'copartnerClick'");
    target.tvCopartner = Utils.castView(view, R.id.tv_copartner, "field 'tvCopartner'", TextView.class);
    tvCopartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copartnerClick();
      }
    });
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.layoutCopartner = Utils.findRequiredViewAsType(source, R.id.layout_copartner, "field 'layoutCopartner'", LinearLayout.class);
    // From here on only handlers are bound: the description names just a method, no fragment field
    // is set, and the View is held only in the private field assigned next.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg, "method 'msgClick'");
    layoutMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'phoneClick'");
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mutual, "method 'mutualClick'");
    layoutMutualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mutualClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_red, "method 'redClick'");
    layoutRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fans, "method 'fansClick'");
    layoutFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fansClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_look, "method 'lookClick'");
    layoutLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookClick();
      }
    });
  }

  /**
   * Subclasses that override this must call super.unbind(). The order matters. target is read into
   * a local and checked first, so a second call throws before touching any view. The fragment's
   * fields are nulled next. Listeners are then removed through the private View fields, which
   * still hold the views because they are separate from the target's fields. Removing the
   * listeners drops the references to the fragment that the listener objects hold from inside the
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRight = null;
    target.tvAdd = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.pageTop = null;
    target.tvVip = null;
    target.tvPartner = null;
    target.tvArea = null;
    target.tvId = null;
    target.tvLine = null;
    target.tvProduct = null;
    target.tvWhere = null;
    target.tvIndustry = null;
    target.tvCompany = null;
    target.tvDegree = null;
    target.tvSex = null;
    target.tvAge = null;
    target.viewDynamic = null;
    target.tvDynamicNum = null;
    target.tvDynamic = null;
    target.gvDynamic = null;
    target.layoutDynamic = null;
    target.tvMutualNum = null;
    target.tvMutual = null;
    target.gvMutual = null;
    target.layoutMutualAll = null;
    target.viewFans = null;
    target.gvFans = null;
    target.layoutFansAll = null;
    target.tvFans = null;
    target.tvFansTitle = null;
    target.lvLook = null;
    target.layoutLookAll = null;
    target.tvTeamNum = null;
    target.lvTeam = null;
    target.vBottom = null;
    target.svPage = null;
    target.layoutTeam = null;
    target.rbRating = null;
    target.tvRating = null;
    target.tvAuthentication = null;
    target.layoutRedAll = null;
    target.tvRed = null;
    target.layoutBottom = null;
    target.tvCopartner = null;
    target.tvIncome = null;
    target.layoutCopartner = null;

    // Each listener is cleared the same way it was attached: setOnClickListener(null) for plain
    // clicks, and an AdapterView cast with setOnItemClickListener(null) for the grids and lists.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvPartnerView.setOnClickListener(null);
    tvPartnerView = null;
    ((AdapterView<?>) gvDynamicView).setOnItemClickListener(null);
    gvDynamicView = null;
    layoutDynamicView.setOnClickListener(null);
    layoutDynamicView = null;
    ((AdapterView<?>) gvMutualView).setOnItemClickListener(null);
    gvMutualView = null;
    ((AdapterView<?>) gvFansView).setOnItemClickListener(null);
    gvFansView = null;
    ((AdapterView<?>) lvLookView).setOnItemClickListener(null);
    lvLookView = null;
    ((AdapterView<?>) lvTeamView).setOnItemClickListener(null);
    lvTeamView = null;
    tvCopartnerView.setOnClickListener(null);
    tvCopartnerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutMsgView.setOnClickListener(null);
    layoutMsgView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutMutualView.setOnClickListener(null);
    layoutMutualView = null;
    layoutRedView.setOnClickListener(null);
    layoutRedView = null;
    layoutFansView.setOnClickListener(null);
    layoutFansView = null;
    layoutLookView.setOnClickListener(null);
    layoutLookView = null;

    // Clearing target last marks the binding as spent; the null check at the top of unbind()
    // relies on it.
    this.target = null;
  }
}
