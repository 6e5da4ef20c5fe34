/*
 * Connects a search screen's views to the fields and handler methods of a SearchSpreadFragment and
 * later disconnects them. The constructor looks up each view in the given root, stores it in the
 * target's field, and attaches listeners that pass list-item positions or plain clicks on to the
 * matching target method. Views that carry a listener are also kept in this object's own fields,
 * so unbind can detach those listeners later. Calls must come in order: construct once, then
 * unbind once, because a second unbind throws.
 */
package com.belvodex.syh.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.NoMoveListView;

public class SearchSpreadFragment_ViewBinding<T extends SearchSpreadFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is held until unbind sets it to null, and the null
   * value is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * This and the fields below keep each view that received a listener, including the ones with no
   * matching target field, so unbind can still reach them and remove their listeners.
   */
  private View view2131428529;

  private View view2131428531;

  private View view2131428532;

  private View view2131428535;

  private View view2131428538;

  private View view2131428708;

  private View view2131427418;

  private View view2131428534;

  private View view2131428537;

  private View view2131428540;

  private View view2131428241;

  /**
   * Requires the UI thread, and every lookup uses a "required" helper, so a missing view or a view
   * of the wrong type makes construction fail instead of leaving a null field.
   */
  @UiThread
  public SearchSpreadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ClearEditText.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    // The list views are looked up once and then cast, so the same instance fills the target
    // field, is stored here, and gets the item listener.
    view = Utils.findRequiredView(source, R.id.lv_phone, "field 'lvPhone' and method 'phoneItemClick'");
    target.lvPhone = Utils.castView(view, R.id.lv_phone, "field 'lvPhone'", NoMoveListView.class);
    view2131428529 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked row position is passed on; the parent view, the row view and the row id
        // are dropped.
        target.phoneItemClick(p2);
      }
    });
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_id, "field 'lvId' and method 'idItemClick'");
    target.lvId = Utils.castView(view, R.id.lv_id, "field 'lvId'", NoMoveListView.class);
    view2131428531 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.idItemClick(p2);
      }
    });
    target.layoutId = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layoutId'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_name, "field 'lvName' and method 'nameItemClick'");
    target.lvName = Utils.castView(view, R.id.lv_name, "field 'lvName'", NoMoveListView.class);
    view2131428532 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.nameItemClick(p2);
      }
    });
    target.layoutNameMore = Utils.findRequiredViewAsType(source, R.id.layout_name_more, "field 'layoutNameMore'", LinearLayout.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_product, "field 'lvProduct' and method 'supplyItemClick'");
    target.lvProduct = Utils.castView(view, R.id.lv_product, "field 'lvProduct'", NoMoveListView.class);
    view2131428535 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.supplyItemClick(p2);
      }
    });
    target.layoutProductMore = Utils.findRequiredViewAsType(source, R.id.layout_product_more, "field 'layoutProductMore'", LinearLayout.class);
    target.layoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'layoutProduct'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_dynamic, "field 'lvDynamic' and method 'dynamicItemClick'");
    target.lvDynamic = Utils.castView(view, R.id.lv_dynamic, "field 'lvDynamic'", NoMoveListView.class);
    view2131428538 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.dynamicItemClick(p2);
      }
    });
    target.layoutDynamicMore = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_more, "field 'layoutDynamicMore'", LinearLayout.class);
    target.layoutDynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'layoutDynamic'", LinearLayout.class);
    target.svAll = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'svAll'", ScrollView.class);
    // The field named layoutHistory is filled from the layout_search id, so the fragment's history
    // panel is whatever view carries that id.
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'historyItemClick'");
    target.lvHistory = Utils.castView(view, R.id.lv_history, "field 'lvHistory'", ListView.class);
    view2131428708 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.historyItemClick(p2);
      }
    });
    // The back and "more" controls are only clicked, never read, so they are kept only in this
    // object's fields and no target field is filled.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    view2131427418 = view;
    // The debouncing listener drops repeated clicks that arrive while one is still being handled,
    // so a quick double tap runs backClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_more, "method 'nameClick'");
    view2131428534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_more, "method 'productClick'");
    view2131428537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_more, "method 'dynamicClick'");
    view2131428540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dynamicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'deleteClick'");
    view2131428241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
  }

  /**
   * Clears every target field and removes every listener attached by the constructor; subclasses
   * that override this must call it because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the last step of the first call
    // clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment drop the views it was given, so the view tree can be
    // freed while the fragment lives on.
    target.tvSearch = null;
    target.layoutClear = null;
    target.tvNull = null;
    target.lvPhone = null;
    target.layoutPhone = null;
    target.lvId = null;
    target.layoutId = null;
    target.lvName = null;
    target.layoutNameMore = null;
    target.layoutName = null;
    target.lvProduct = null;
    target.layoutProductMore = null;
    target.layoutProduct = null;
    target.lvDynamic = null;
    target.layoutDynamicMore = null;
    target.layoutDynamic = null;
    target.svAll = null;
    target.layoutHistory = null;
    target.lvHistory = null;

    ((AdapterView<?>) view2131428529).setOnItemClickListener(null);
    // Each listener is removed before its stored view is dropped; otherwise the view would keep
    // the anonymous listener, and through it the target fragment.
    view2131428529 = null;
    ((AdapterView<?>) view2131428531).setOnItemClickListener(null);
    view2131428531 = null;
    ((AdapterView<?>) view2131428532).setOnItemClickListener(null);
    view2131428532 = null;
    ((AdapterView<?>) view2131428535).setOnItemClickListener(null);
    view2131428535 = null;
    ((AdapterView<?>) view2131428538).setOnItemClickListener(null);
    view2131428538 = null;
    ((AdapterView<?>) view2131428708).setOnItemClickListener(null);
    view2131428708 = null;
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131428534.setOnClickListener(null);
    view2131428534 = null;
    view2131428537.setOnClickListener(null);
    view2131428537 = null;
    view2131428540.setOnClickListener(null);
    view2131428540 = null;
    view2131428241.setOnClickListener(null);
    view2131428241 = null;

    // Cleared last, after all the work above has used target.
    this.target = null;
  }
}
