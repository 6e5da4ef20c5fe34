/*
 * Connects PageCardFragment to its layout with ButterKnife. The constructor finds each required
 * view in source, casts it and assigns it to the fragment field. It also wires debounced click
 * listeners to backClick, saveClick, imgClick and cardClick; btn_card gets only a listener and no
 * field. Clickable views are kept in the private fields so unbind can remove their listeners, then
 * unbind clears the fragment fields; calling it a second time throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class PageCardFragment_ViewBinding<T extends PageCardFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  private View view2131427418;

  private View view2131428065;

  private View view2131428362;

  private View view2131428364;

  @UiThread
  public PageCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'saveClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131428065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'imgClick'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", ImageView.class);
    view2131428362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgClick();
      }
    });
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_card, "method 'cardClick'");
    view2131428364 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.ivCard = null;
    target.tvCard = null;

    // Listeners are removed so the views can no longer call into the fragment after unbinding.
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428065.setOnClickListener(null);
    view2131428065 = null;
    view2131428362.setOnClickListener(null);
    view2131428362 = null;
    view2131428364.setOnClickListener(null);
    view2131428364 = null;

    this.target = null;
  }
}
