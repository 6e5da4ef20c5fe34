/*
 * Connects ReleaseTypeFragment to its layout. It finds the save button, title, list and free-text
 * field by id and fills the fragment's fields. It routes clicks, item clicks and touches to
 * rightClick, itemClick, otherTouch, backClick and otherClick. Every view that gets a listener is
 * also kept in a private field so unbind can detach it. unbind then nulls the fragment's fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class ReleaseTypeFragment_ViewBinding<T extends ReleaseTypeFragment> implements Unbinder {
  protected T target;

  private View rightView;

  private View itemView;

  private View otherTouchView;

  private View backView;

  private View otherClickView;

  @UiThread
  public ReleaseTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'rightClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a fast
    // double tap on save runs rightClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_type, "field 'lvType' and method 'itemClick'");
    target.lvType = Utils.castView(view, R.id.lv_type, "field 'lvType'", ListView.class);
    itemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_other, "field 'etOther' and method 'otherTouch'");
    target.etOther = Utils.castView(view, R.id.et_other, "field 'etOther'", EditText.class);
    otherTouchView = view;
    // The touch listener returns otherTouch's result. Since that is false, the EditText still
    // receives the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.otherTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    // The "other" label has no field; only its view is kept, so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'otherClick'");
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRight = null;
    target.tvTitle = null;
    target.lvType = null;
    target.etOther = null;

    rightView.setOnClickListener(null);
    rightView = null;
    ((AdapterView<?>) itemView).setOnItemClickListener(null);
    itemView = null;
    otherTouchView.setOnTouchListener(null);
    otherTouchView = null;
    backView.setOnClickListener(null);
    backView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;

    this.target = null;
  }
}
