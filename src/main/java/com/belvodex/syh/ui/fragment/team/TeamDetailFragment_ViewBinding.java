/*
 * Binds the views of a team-detail layout onto a fragment's fields and sends their taps to the
 * fragment's handler methods, following Butter Knife's Unbinder contract. The constructor looks up
 * each view by resource id in the source view, casts it to its declared type and stores it on the
 * target. Views that carry a handler are also kept in private fields so unbind can detach their
 * listeners later. Taps on the member grid pass the tapped position to gvClick. The expected order
 * is to construct once and then unbind once; a second unbind throws.
 */
package com.belvodex.syh.ui.fragment.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveGridView;

public class TeamDetailFragment_ViewBinding<T extends TeamDetailFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * These private View fields hold only the views that got a listener, so unbind can detach them
   * without reading the target. Some of them, such as the back button and the layout rows, have no
   * target field at all.
   */
  private View ivRightView;

  private View tvRightView;

  private View gvMemberView;

  private View ivBackView;

  private View layoutMemberView;

  private View layoutDynamicView;

  private View layoutNoticeView;

  private View layoutShareView;

  private View layoutInView;

  private View layoutChatView;

  private View layoutNewView;

  @UiThread
  public TeamDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup feeds both the ivRight field and the moreClick listener, so the field and the
    // listener always refer to the same view instance.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'moreClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled on the main thread. This keeps a quick double tap from running moreClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'reportClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportClick();
      }
    });
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", NoMoveGridView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    // The description names both the field and the handler, so a missing gv_member view reports
    // both uses in its error message.
    view = Utils.findRequiredView(source, R.id.gv_member, "field 'gvMember' and method 'gvClick'");
    target.gvMember = Utils.castView(view, R.id.gv_member, "field 'gvMember'", NoMoveGridView.class);
    gvMemberView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter position is forwarded; the clicked child view and the row id are
        // dropped. For example, tapping the third cell calls gvClick(2).
        target.gvClick(p2);
      }
    });
    target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'", TextView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvDeclaration = Utils.findRequiredViewAsType(source, R.id.tv_declaration, "field 'tvDeclaration'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.layoutNo = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layoutNo'", LinearLayout.class);
    target.layoutYes = Utils.findRequiredViewAsType(source, R.id.layout_yes, "field 'layoutYes'", LinearLayout.class);
    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layoutDetail'", RelativeLayout.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
    // The back button has only a handler and no target field, so ivBackView is the only reference
    // this class keeps to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_member, "method 'memberClick'");
    layoutMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dynamic, "method 'dynamicClick'");
    layoutDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dynamicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notice, "method 'noticeClick'");
    layoutNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'shareClick'");
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_in, "method 'inClick'");
    layoutInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chat, "method 'chatClick'");
    layoutChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_new, "method 'newClick'");
    layoutNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind. Because target is cleared last, the second call fails here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the fragment drop the old view tree. This matters
    // because the fragment object can outlive its views.
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.gvImg = null;
    target.tvDetail = null;
    target.tvId = null;
    target.tvMemberNum = null;
    target.gvMember = null;
    target.tvDynamicNum = null;
    target.tvDynamic = null;
    target.tvIndustry = null;
    target.tvPlace = null;
    target.tvDeclaration = null;
    target.tvNotice = null;
    target.tvTime = null;
    target.tvLevel = null;
    target.tvCondition = null;
    target.layoutNo = null;
    target.layoutYes = null;
    target.layoutDetail = null;
    target.layoutBg = null;

    // Each listener is an anonymous class that captures target, so it is removed from its view
    // before the reference is dropped. Otherwise a surviving view would keep the fragment
    // reachable. The member grid's item listener is cleared through an AdapterView cast, matching
    // the way it was set.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ((AdapterView<?>) gvMemberView).setOnItemClickListener(null);
    gvMemberView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutMemberView.setOnClickListener(null);
    layoutMemberView = null;
    layoutDynamicView.setOnClickListener(null);
    layoutDynamicView = null;
    layoutNoticeView.setOnClickListener(null);
    layoutNoticeView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    layoutInView.setOnClickListener(null);
    layoutInView = null;
    layoutChatView.setOnClickListener(null);
    layoutChatView = null;
    layoutNewView.setOnClickListener(null);
    layoutNewView = null;

    // This is cleared last so that the null check above recognizes every later call as a repeat.
    this.target = null;
  }
}
