/*
 * Binds MemberManageFragment's layout views to its fields through ButterKnife and sends clicks on
 * the right title button, the delete bar and the back icon to editClick, deleteClick and
 * backClick. The three clickable views are kept in fields so that unbind can remove their
 * listeners after clearing the fragment's view fields; calling unbind twice throws
 * IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

public class MemberManageFragment_ViewBinding<T extends MemberManageFragment> implements Unbinder {
  protected T target;

  private View view2131428065;

  private View view2131428240;

  private View view2131427418;

  @UiThread
  public MemberManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_right is both the tvEdit field and the editClick trigger, so one lookup serves both uses
    // and the view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvEdit' and method 'editClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_right, "field 'tvEdit'", TextView.class);
    view2131428065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.lvMember = Utils.findRequiredViewAsType(source, R.id.lv_member, "field 'lvMember'", LoadMoreListView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete' and method 'deleteClick'");
    target.layoutDelete = Utils.castView(view, R.id.layout_delete, "field 'layoutDelete'", RelativeLayout.class);
    view2131428240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    // The back icon has no field in the fragment; only its click is bound.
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEdit = null;
    target.tvTitle = null;
    target.layoutClear = null;
    target.layoutRefresh = null;
    target.lvMember = null;
    target.tvNull = null;
    target.layoutDelete = null;

    // Listeners are detached from the stored views before those references are dropped; nulling
    // target last makes a repeated unbind fail at the check above.
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131428240.setOnClickListener(null);
    view2131428240 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;

    this.target = null;
  }
}
