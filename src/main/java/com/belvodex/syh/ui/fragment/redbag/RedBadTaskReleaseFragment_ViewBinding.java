/*
 * Binds the release fragment's views and click handlers from an inflated view tree, then detaches
 * them in unbind. The constructor writes each looked-up view into the target fragment's fields.
 * For clickable views it also keeps a reference in a private field so unbind can remove the
 * listener later. Each listener forwards to a method on the target. unbind must run once: it
 * clears every field and listener, and throws if called again.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NodeView;

public class RedBadTaskReleaseFragment_ViewBinding<T extends RedBadTaskReleaseFragment> implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view only so that unbind can clear its listener;
   * nothing else reads them.
   */
  private View view2131428064;

  private View view2131428396;

  private View view2131428706;

  private View view2131428707;

  private View view2131428705;

  private View view2131428704;

  private View view2131428703;

  private View view2131427418;

  private View view2131428068;

  private View view2131428077;

  private View view2131428074;

  private View view2131428441;

  private View view2131428144;

  private View view2131428455;

  @UiThread
  public RedBadTaskReleaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_right is both a field and a click target. It is found once, cast for the field, kept for
    // unbind and given a listener that forwards to rightClick.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'rightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131428064 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs, so a
    // quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_already, "field 'tvAlready' and method 'alreadyClick'");
    target.tvAlready = Utils.castView(view, R.id.tv_already, "field 'tvAlready'", TextView.class);
    view2131428396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alreadyClick();
      }
    });
    // These are plain field bindings with no click handling, so no reference is saved for unbind.
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // Each of the five check boxes gets a field and a click listener that forwards to its own
    // method on the target.
    view = Utils.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'wxClick'");
    target.cbWx = Utils.castView(view, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    view2131428706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_circle, "field 'cbCircle' and method 'circleClick'");
    target.cbCircle = Utils.castView(view, R.id.cb_circle, "field 'cbCircle'", CheckBox.class);
    view2131428707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_sina, "field 'cbSina' and method 'sinaClick'");
    target.cbSina = Utils.castView(view, R.id.cb_sina, "field 'cbSina'", CheckBox.class);
    view2131428705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sinaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qq, "field 'cbQq' and method 'qqClick'");
    target.cbQq = Utils.castView(view, R.id.cb_qq, "field 'cbQq'", CheckBox.class);
    view2131428704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qz, "field 'cbQz' and method 'qzClick'");
    target.cbQz = Utils.castView(view, R.id.cb_qz, "field 'cbQz'", CheckBox.class);
    view2131428703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qzClick();
      }
    });
    // NodeView is bound by type as a field only.
    target.mNodeView = Utils.findRequiredViewAsType(source, R.id.layout_node, "field 'mNodeView'", NodeView.class);
    // From here on the views have click methods but no fields, so the saved references are the
    // only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title, "method 'titleClick'");
    view2131428068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'typeClick'");
    view2131428077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_area, "method 'areaClick'");
    view2131428074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_term, "method 'termClick'");
    view2131428441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_detail, "method 'detailClick'");
    view2131428144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
    // btn_redbag forwards to sendClick and, like the others, is debounced.
    view = Utils.findRequiredView(source, R.id.btn_redbag, "method 'sendClick'");
    view2131428455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so that the null check and the field clearing use the same reference.
    T target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops it from holding views after its layout is gone.
    target.tvTitle = null;
    target.ivRight = null;
    target.tvAlready = null;
    target.tvTaskTitle = null;
    target.etCount = null;
    target.etAmount = null;
    target.tvTotal = null;
    target.tvType = null;
    target.tvArea = null;
    target.tvTerm = null;
    target.tvDetail = null;
    target.cbWx = null;
    target.cbCircle = null;
    target.cbSina = null;
    target.cbQq = null;
    target.cbQz = null;
    target.mNodeView = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the fragment.
    view2131428064.setOnClickListener(null);
    view2131428064 = null;
    view2131428396.setOnClickListener(null);
    view2131428396 = null;
    view2131428706.setOnClickListener(null);
    view2131428706 = null;
    view2131428707.setOnClickListener(null);
    view2131428707 = null;
    view2131428705.setOnClickListener(null);
    view2131428705 = null;
    view2131428704.setOnClickListener(null);
    view2131428704 = null;
    view2131428703.setOnClickListener(null);
    view2131428703 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428068.setOnClickListener(null);
    view2131428068 = null;
    view2131428077.setOnClickListener(null);
    view2131428077 = null;
    view2131428074.setOnClickListener(null);
    view2131428074 = null;
    view2131428441.setOnClickListener(null);
    view2131428441 = null;
    view2131428144.setOnClickListener(null);
    view2131428144 = null;
    view2131428455.setOnClickListener(null);
    view2131428455 = null;

    // Cleared last; this null is what makes the next unbind throw.
    this.target = null;
  }
}
