/*
 * Binds a FoundFragment to its inflated layout. The constructor looks up each required view by id
 * in the source view, stores it in a fragment field, and attaches debounced click listeners that
 * call the fragment's click methods. The seven clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind clears the fragment's fields,
 * removes those listeners and drops the target, so a second call throws.
 */
package com.belvodex.syh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.banner.CycleViewPager;

public class FoundFragment_ViewBinding<T extends FoundFragment> implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. It is the same view that is assigned to
   * ivRight.
   */
  private View view2131624499;

  private View view2131624544;

  private View view2131624505;

  private View view2131624510;

  private View view2131624502;

  private View view2131624507;

  private View view2131624497;

  @UiThread
  public FoundFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found untyped, then cast, because this view feeds both a field and a click method. If the id
    // is missing or the type is wrong, construction fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'searchClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131624499 = view;
    // The debouncing listener drops a click that arrives before an earlier click's reset has run
    // on the main thread, so a fast double tap calls searchClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    target.layoutAdVip = Utils.findRequiredViewAsType(source, R.id.layout_ad_vip, "field 'layoutAdVip'", LinearLayout.class);
    target.ivVipAd = Utils.findRequiredViewAsType(source, R.id.iv_vip_ad, "field 'ivVipAd'", ImageView.class);
    target.tvVipAd = Utils.findRequiredViewAsType(source, R.id.tv_vip_ad, "field 'tvVipAd'", TextView.class);
    target.iv_activity_ad = Utils.findRequiredViewAsType(source, R.id.iv_activity_ad, "field 'iv_activity_ad'", ImageView.class);
    // The layout_ad container is bound as a CycleViewPager, so the layout must declare that class
    // at this id or the cast fails.
    target.cycleViewPager = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'cycleViewPager'", CycleViewPager.class);
    target.iv_task_center = Utils.findRequiredViewAsType(source, R.id.iv_task_center, "field 'iv_task_center'", ImageView.class);
    target.ivProject = Utils.findRequiredViewAsType(source, R.id.iv_project, "field 'ivProject'", ImageView.class);
    target.ivSpread = Utils.findRequiredViewAsType(source, R.id.iv_spread, "field 'ivSpread'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'helpClick'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", RelativeLayout.class);
    view2131624544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
    target.ivLetter = Utils.findRequiredViewAsType(source, R.id.iv_letter, "field 'ivLetter'", ImageView.class);
    // These four views back only click methods and no fragment field, so they are found without a
    // cast and referenced only from this object.
    view = Utils.findRequiredView(source, R.id.layout_task_center, "method 'taskcenterClick'");
    view2131624505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskcenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_project, "method 'projectClick'");
    view2131624510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.projectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_spread, "method 'spreadClick'");
    view2131624502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.spreadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_letter, "method 'letterClick'");
    view2131624507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.letterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_activity, "method 'activityClick'");
    view2131624497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and every field reset use one reference.
    T target = this.target;
    // Calling unbind a second time ends here, after the first call has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivRight = null;
    target.layoutAdVip = null;
    target.ivVipAd = null;
    target.tvVipAd = null;
    target.iv_activity_ad = null;
    target.cycleViewPager = null;
    target.iv_task_center = null;
    target.ivProject = null;
    target.ivSpread = null;
    target.ivHelp = null;
    target.layoutHelp = null;
    target.ivLetter = null;

    // Each listener is removed before its reference is dropped. A view that outlives the binding
    // would otherwise keep the anonymous listener, and through it the fragment, reachable.
    view2131624499.setOnClickListener(null);
    view2131624499 = null;
    view2131624544.setOnClickListener(null);
    view2131624544 = null;
    view2131624505.setOnClickListener(null);
    view2131624505 = null;
    view2131624510.setOnClickListener(null);
    view2131624510 = null;
    view2131624502.setOnClickListener(null);
    view2131624502 = null;
    view2131624507.setOnClickListener(null);
    view2131624507 = null;
    view2131624497.setOnClickListener(null);
    view2131624497 = null;

    // Clearing target last arms the already-cleared check for any later unbind call.
    this.target = null;
  }
}
