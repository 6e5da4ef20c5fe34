/*
 * Binds WebCopartnerActivity's views and click handlers. The constructor looks up the web layout
 * and title by id. For each of the three image buttons it finds the view, casts it into the
 * target's field and attaches a debouncing listener that calls the target's matching method. The
 * button views are kept so that unbind can detach their listeners. unbind clears every field,
 * listener and the target, so a second call throws IllegalStateException.
 */
package com.belvodex.syh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.webview.LoadingWebLayout;

public class WebCopartnerActivity_ViewBinding<T extends WebCopartnerActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View viewIvBack;

  private View viewIvMore;

  private View viewIvClose;

  @UiThread
  public WebCopartnerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webLayout = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'webLayout'", LoadingWebLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Throws when the id is missing from the layout. The description string names the field and
    // method that needed it in the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a double tap calls backClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'moreClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_closed, "field 'ivClose' and method 'closeClick'");
    target.ivClose = Utils.castView(view, R.id.iv_closed, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webLayout = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ivClose = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
