/*
 * Binds the views of a layout root into the fields of a PageEditFragment and sends taps on its
 * rows to the fragment's click handlers. The constructor finds each view by resource id, casts it
 * to the field's type, and keeps every clickable view in a private field so unbind can later
 * detach its listener. unbind is meant to run once after construction: it nulls the fragment's
 * view fields, removes each click listener and clears target, and a second call throws. Every
 * lookup is required, so a missing id or wrong view type fails in the constructor with an error
 * naming the field or method.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.partner.stepview.PartnerStepView;
import com.belvodex.syh.view.roundimg.RoundImageView;

/**
 * The type bound lets one binder fill the fields of a PageEditFragment or any subclass of it.
 */
public class PageEditFragment_ViewBinding<T extends PageEditFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Holds the same view as target.tvSave, but separately, because unbind nulls the fragment's
   * fields before it detaches listeners and still needs this reference then.
   */
  private View tvRightView;

  /**
   * Like tvRightView, each of these row fields exists only so unbind can remove the click listener
   * set in the constructor.
   */
  private View ivBackView;

  private View layoutImgView;

  private View layoutNameView;

  private View layoutNickView;

  private View layoutSexView;

  private View layoutYearView;

  private View layoutAreaView;

  private View layoutDegreesView;

  private View layoutCompanyView;

  private View layoutIndustryView;

  private View layoutDutyView;

  private View layoutWhereView;

  private View layoutProductView;

  private View layoutEmailView;

  private View layoutCardView;

  @UiThread
  public PageEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The tv_right id serves both the tvSave field and the rightClick handler; the description
    // string only appears in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvSave' and method 'rightClick'");
    // castView throws if the found view is not a TextView, so a layout change of this view's type
    // fails here rather than at first use.
    target.tvSave = Utils.castView(view, R.id.tv_right, "field 'tvSave'", TextView.class);
    tvRightView = view;
    // ButterKnife's debouncing listener forwards the click to doClick and drops repeat taps that
    // arrive before the first one's handling is re-enabled, so rightClick is not run twice by a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    // These views have no click binding, so one call does lookup and cast and no private reference
    // is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'mStepView'", PartnerStepView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // The field tvBorn takes its view from id tv_year, which pairs with the layout_year row and
    // yearClick below; a rename must keep these ids matched.
    target.tvBorn = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvBorn'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tvDuty'", TextView.class);
    // The duty row has both a TextView and an EditText bound, each under its own id.
    target.etDuty = Utils.findRequiredViewAsType(source, R.id.et_duty, "field 'etDuty'", EditText.class);
    target.tvWhere = Utils.findRequiredViewAsType(source, R.id.tv_where, "field 'tvWhere'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mScrollView'", ScrollView.class);
    // iv_back is bound only to a handler; the fragment has no field for it, so ivBackView is the
    // binder's only reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    // Each row from here on follows one pattern: the layout_* container receives the click, not
    // the tv_* text inside it, and calls the matching no-argument handler on target.
    view = Utils.findRequiredView(source, R.id.layout_img, "method 'imgClick'");
    layoutImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'nameClick'");
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nick, "method 'nickClick'");
    layoutNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'sexClick'");
    layoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_year, "method 'yearClick'");
    layoutYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'areaClick'");
    layoutAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaClick();
      }
    });
    // The row id is plural (layout_degrees) while its text id is tv_degree; both must stay as they
    // are in the layout.
    view = Utils.findRequiredView(source, R.id.layout_degrees, "method 'degreeClick'");
    layoutDegreesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.degreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_company, "method 'companyClick'");
    layoutCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_industry, "method 'industryClick'");
    layoutIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.industryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_duty, "method 'dutyClick'");
    layoutDutyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dutyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_where, "method 'whereClick'");
    layoutWhereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whereClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_product, "method 'productClick'");
    layoutProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_email, "method 'emailClick'");
    layoutEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailClick();
      }
    });
    // Last row binding; adding a row needs a new field, a block here and a matching
    // detach-and-null pair in unbind.
    view = Utils.findRequiredView(source, R.id.layout_card, "method 'cardClick'");
    layoutCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes unbind single-use, because target is set to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the fragment outlive its view hierarchy without
    // keeping those views reachable.
    target.tvSave = null;
    target.tvTitle = null;
    target.mStepView = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNick = null;
    target.tvBorn = null;
    target.tvArea = null;
    target.tvDegree = null;
    target.tvCompany = null;
    target.tvIndustry = null;
    target.tvDuty = null;
    target.etDuty = null;
    target.tvWhere = null;
    target.tvProduct = null;
    target.tvEmail = null;
    target.tvCard = null;
    target.mScrollView = null;

    // Each anonymous listener captures target, so removing it drops the view's path back to the
    // fragment; then the binder's own reference is cleared.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutImgView.setOnClickListener(null);
    layoutImgView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutNickView.setOnClickListener(null);
    layoutNickView = null;
    layoutSexView.setOnClickListener(null);
    layoutSexView = null;
    layoutYearView.setOnClickListener(null);
    layoutYearView = null;
    layoutAreaView.setOnClickListener(null);
    layoutAreaView = null;
    layoutDegreesView.setOnClickListener(null);
    layoutDegreesView = null;
    layoutCompanyView.setOnClickListener(null);
    layoutCompanyView = null;
    layoutIndustryView.setOnClickListener(null);
    layoutIndustryView = null;
    layoutDutyView.setOnClickListener(null);
    layoutDutyView = null;
    layoutWhereView.setOnClickListener(null);
    layoutWhereView = null;
    layoutProductView.setOnClickListener(null);
    layoutProductView = null;
    layoutEmailView.setOnClickListener(null);
    layoutEmailView = null;
    layoutCardView.setOnClickListener(null);
    layoutCardView = null;

    // Cleared last, after all listeners are detached, so a later unbind call trips the guard
    // above.
    this.target = null;
  }
}
