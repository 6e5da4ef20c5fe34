/*
 * Wires MeHelpFragment to its layout. It finds each required view in source by id, assigns the
 * fragment's fields, and attaches click listeners that call the fragment's handler methods. The
 * list view gets an item-click listener that passes on only the position. Each view given a
 * listener is kept so unbind can detach it. unbind clears fields, listeners and the target, and
 * calling it a second time throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class MeHelpFragment_ViewBinding<T extends MeHelpFragment> implements Unbinder {
  /**
   * Null after unbind, and unbind uses that to detect a second call.
   */
  protected T target;

  /**
   * These view references exist only so unbind can remove their listeners. The fragment's fields
   * hold the typed views.
   */
  private View ivRightView;

  private View lvHelpView;

  private View layoutIngView;

  private View backView;

  private View completeView;

  private View otherView;

  private View releaseView;

  @UiThread
  public MeHelpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. The description text names the field and method so
    // the error says what is missing.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'addClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // double tap runs addClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_help, "field 'lvHelp' and method 'itemClick'");
    target.lvHelp = Utils.castView(view, R.id.lv_help, "field 'lvHelp'", ListView.class);
    lvHelpView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh_me_help, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_ing, "field 'layoutIng' and method 'ingClick'");
    target.layoutIng = Utils.castView(view, R.id.layout_ing, "field 'layoutIng'", RelativeLayout.class);
    layoutIngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ingClick();
      }
    });
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.tv_ing, "field 'tvIng'", TextView.class);
    // The back button only has a handler, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_complete, "method 'completeClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_other, "method 'otherClick'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_released, "method 'releaseClick'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRight = null;
    target.tvTitle = null;
    target.lvHelp = null;
    target.layoutRefresh = null;
    target.layoutIng = null;
    target.tvIng = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ((AdapterView<?>) lvHelpView).setOnItemClickListener(null);
    lvHelpView = null;
    layoutIngView.setOnClickListener(null);
    layoutIngView = null;
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;

    this.target = null;
  }
}
