/*
 * Binds the views of a LetterDetailFragment layout to the fragment's fields, wires their click
 * handlers, and releases both on unbind. The constructor looks up each required view in the source
 * view and casts it into the matching target field. For each clickable view it also keeps the raw
 * View in a private field, so that unbind can remove the listener later. Call unbind at most once
 * after construction: it nulls the target's view fields, clears every stored listener and drops
 * the target, so a second call hits the null check and throws.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveListView;

public class LetterDetailFragment_ViewBinding<T extends LetterDetailFragment>
    implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set by the constructor and cleared by unbind,
   * which uses its nullness to detect a repeated unbind.
   */
  protected T target;

  /**
   * Each of these private fields holds the clicked view itself, apart from the typed target field,
   * so unbind can still detach the listener after the target fields are nulled.
   */
  private View ivBackView;

  private View ivRightView;

  private View tvPraiseView;

  private View tvReviewView;

  private View tvInputView;

  private View tvMoreView;

  @UiThread
  public LetterDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    View view;
    // The description names both the field and the handler, so a missing id fails the lookup with
    // a message that points at the binding that broke.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'moreClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'praiseClick'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    tvPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick();
      }
    });
    target.lvReview = Utils.findRequiredViewAsType(source, R.id.lv_review, "field 'lvReview'", NoMoveListView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    target.layoutReviewMore = Utils.findRequiredViewAsType(source, R.id.layout_review_more, "field 'layoutReviewMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_review, "field 'tvReview' and method 'reviewClick'");
    target.tvReview = Utils.castView(view, R.id.tv_review, "field 'tvReview'", TextView.class);
    tvReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'inputClick'");
    target.tvInput = Utils.castView(view, R.id.tv_input, "field 'tvInput'", TextView.class);
    tvInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputClick();
      }
    });
    target.layoutReview = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'layoutReview'", LinearLayout.class);
    // tv_more has no field on the fragment. It is looked up only to attach a listener, and that
    // listener calls the same reviewClick as tv_review, giving two views one action.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'reviewClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of reaching the listener fields,
    // which were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are the view fields filled by the constructor. tv_more is missing from this list
    // because it never had a field.
    target.layoutAll = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.layout = null;
    target.wvContent = null;
    target.tvPraise = null;
    target.lvReview = null;
    target.layoutMore = null;
    target.layoutReviewMore = null;
    target.tvReview = null;
    target.tvInput = null;
    target.layoutReview = null;

    // The stored views still hold the anonymous listeners, and those listeners capture the target,
    // so the listeners are cleared before the references are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvPraiseView.setOnClickListener(null);
    tvPraiseView = null;
    tvReviewView.setOnClickListener(null);
    tvReviewView = null;
    tvInputView.setOnClickListener(null);
    tvInputView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;

    this.target = null;
  }
}
