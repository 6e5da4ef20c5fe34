/*
 * Binds SearchDateFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's field, and attaches listeners that forward taps to saveClick, itemClick,
 * startClick, endClick and backClick. Every view that gets a listener is also kept in a private
 * field so unbind can detach it. unbind may run once per constructor call, and a second call
 * throws.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveListView;

public class SearchDateFragment_ViewBinding<T extends SearchDateFragment> implements Unbinder {
  /**
   * target is non-null from construction until unbind, which uses null to mean the bindings are
   * already cleared.
   */
  protected T target;

  private View rightView;

  private View lvSearchView;

  private View startView;

  private View endView;

  private View backView;

  @UiThread
  public SearchDateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If a required id is missing, Butter Knife throws, and the description string names the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'saveClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // The debounced listener ignores a click that follows another before the main thread
    // re-enables clicks, so a double tap does not save or go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveClick();
      }
    });
    // The list gets a plain item listener, which is not debounced, and it forwards only the
    // position.
    view = Utils.findRequiredView(source, R.id.lv_search, "field 'lvSearch' and method 'itemClick'");
    target.lvSearch = Utils.castView(view, R.id.lv_search, "field 'lvSearch'", NoMoveListView.class);
    lvSearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.itemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'startClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'endClick'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.endClick();
      }
    });
    // iv_back fills no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the old view tree.
    target.tvTitle = null;
    target.tvRight = null;
    target.lvSearch = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Detaching each listener drops the anonymous listeners that hold target.
    rightView.setOnClickListener(null);
    rightView = null;
    ((AdapterView<?>) lvSearchView).setOnItemClickListener(null);
    lvSearchView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
