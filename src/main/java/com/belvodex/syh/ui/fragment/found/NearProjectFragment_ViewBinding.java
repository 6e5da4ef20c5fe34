/*
 * Wires a fragment's layout to its fields and handlers. The constructor looks up each view in the
 * source tree by id, checks its type and stores it in the matching field of the target. It also
 * attaches listeners that forward clicks, list item clicks, text changes and touches to target
 * methods. Every view that gets a listener is also kept in a private field of this binder, because
 * unbind must detach those listeners after the target's fields are cleared. The constructor runs
 * on the UI thread once the layout exists, and unbind may be called only once, since a second call
 * throws.
 */
package com.belvodex.syh.ui.fragment.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ExpressViewPager;
import com.belvodex.syh.view.NearProjectListView;
import com.belvodex.syh.view.NearProjectScrollView;

/**
 * Bound to one target for its whole life; the type parameter lets the same binder serve a subclass
 * of the fragment, since every access goes through T.
 */
public class NearProjectFragment_ViewBinding<T extends NearProjectFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it last; the null test at the start of
   * unbind relies on this to detect a second call.
   */
  protected T target;

  /**
   * Each of these View fields holds one view that received a listener, so unbind can remove it
   * even where the target has no field for that view, as with the back and send buttons.
   */
  private View ivRightView;

  private View tvAddrView;

  private View lvGuideView;

  private View ivInputView;

  private View ivExpressView;

  /**
   * Kept because removeTextChangedListener removes only the very watcher instance that was added.
   */
  private TextWatcher etInputTextWatcher;

  private View etInputView;

  private View ivBackView;

  private View tvSendView;

  private View tvAddrMapView;

  private View layoutAvatarAllView;

  private View layoutHelpView;

  private View tvHelpMoreView;

  /**
   * Every lookup is required: if an id is absent from source or the view is not of the requested
   * class, Butter Knife throws an IllegalStateException whose message includes the quoted
   * description, so a layout change that drops or retypes one of these views fails here instead of
   * leaving a null field.
   */
  @UiThread
  public NearProjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Reused for each view that also gets a listener; the findRequiredView then castView pair lets
    // one reference be cast for the target field and also stored untyped for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivMore' and method 'clickMore'");
    target.ivMore = Utils.castView(view, R.id.iv_right, "field 'ivMore'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener ignores a click that follows another debounced click too quickly,
    // and that gate is shared by all such listeners, so two buttons tapped together fire only one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.rgTabTop = Utils.findRequiredViewAsType(source, R.id.rg_tab_top, "field 'rgTabTop'", RadioGroup.class);
    target.rbGuide = Utils.findRequiredViewAsType(source, R.id.rb_guide, "field 'rbGuide'", RadioButton.class);
    target.rbGuideTop = Utils.findRequiredViewAsType(source, R.id.rb_guide_top, "field 'rbGuideTop'", RadioButton.class);
    target.rbContact = Utils.findRequiredViewAsType(source, R.id.rb_contact, "field 'rbContact'", RadioButton.class);
    target.rbContactTop = Utils.findRequiredViewAsType(source, R.id.rb_contact_top, "field 'rbContactTop'", RadioButton.class);
    target.rbSurvey = Utils.findRequiredViewAsType(source, R.id.rb_survey, "field 'rbSurvey'", RadioButton.class);
    target.rbSurveyTop = Utils.findRequiredViewAsType(source, R.id.rb_survey_top, "field 'rbSurveyTop'", RadioButton.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvAttri = Utils.findRequiredViewAsType(source, R.id.tv_attri, "field 'tvAttri'", TextView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // tv_addr and tv_addr_map both forward to clickAddr, so either view runs the same handler;
    // only tv_addr is also stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_addr, "field 'tvAddr' and method 'clickAddr'");
    target.tvAddr = Utils.castView(view, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    tvAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddr();
      }
    });
    target.tvHelpTitle = Utils.findRequiredViewAsType(source, R.id.tv_help_title, "field 'tvHelpTitle'", TextView.class);
    target.tvHelpArea = Utils.findRequiredViewAsType(source, R.id.tv_help_area, "field 'tvHelpArea'", TextView.class);
    target.tvHelpType = Utils.findRequiredViewAsType(source, R.id.tv_help_type, "field 'tvHelpType'", TextView.class);
    target.tvHelpHelp = Utils.findRequiredViewAsType(source, R.id.tv_help_help, "field 'tvHelpHelp'", TextView.class);
    target.tvHelpPrice = Utils.findRequiredViewAsType(source, R.id.tv_help_price, "field 'tvHelpPrice'", TextView.class);
    target.layoutSurvey = Utils.findRequiredViewAsType(source, R.id.layout_survey, "field 'layoutSurvey'", LinearLayout.class);
    target.wvContact = Utils.findRequiredViewAsType(source, R.id.wv_contact, "field 'wvContact'", WebView.class);
    target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layoutGuide'", RelativeLayout.class);
    target.svAll = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'svAll'", NearProjectScrollView.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", LinearLayout.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    // The list is cast to AdapterView for the item listener; only the position reaches itemClick,
    // while the row view and row id are discarded. Example: tapping the third row calls
    // itemClick(2).
    view = Utils.findRequiredView(source, R.id.lv_guide, "field 'lvGuide' and method 'itemClick'");
    target.lvGuide = Utils.castView(view, R.id.lv_guide, "field 'lvGuide'", NearProjectListView.class);
    lvGuideView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
    target.layoutExpress = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'layoutExpress'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_express, "field 'viewPager'", ExpressViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'layoutDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_input, "field 'ivInput' and method 'inputClick'");
    target.ivInput = Utils.castView(view, R.id.iv_input, "field 'ivInput'", ImageView.class);
    ivInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'expressClick'");
    target.ivExpress = Utils.castView(view, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    ivExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressClick();
      }
    });
    // et_input gets three bindings, the field, a TextWatcher and a touch listener, and unbind
    // removes the two listeners separately.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput', method 'onTextChanged', and method 'inputTouch'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // Only onTextChanged is forwarded, with its four arguments unchanged; the before and after
    // callbacks do nothing.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    // The value from inputTouch is returned as is, so when it is true the touch is consumed and
    // the EditText does not handle it itself (no cursor placement or focus from that touch); false
    // lets normal editing proceed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.inputTouch();
      }
    });
    // The view with id layout is bound to the field layoutEdit; the field name does not follow the
    // id.
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutEdit'", LinearLayout.class);
    target.layout_guide_null = Utils.findRequiredViewAsType(source, R.id.layout_guide_null, "field 'layout_guide_null'", LinearLayout.class);
    // From here on the views have no target field, only a click method, so the binder's private
    // fields are their only stored reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendClick'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addr_map, "method 'clickAddr'");
    tvAddrMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_avatar_all, "method 'seenClick'");
    layoutAvatarAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "method 'helpClick'");
    layoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_more, "method 'helplistClick'");
    tvHelpMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helplistClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields drops the fragment's references to these views after unbinding.
    target.tvTitle = null;
    target.ivMore = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rgTab = null;
    target.rgTabTop = null;
    target.rbGuide = null;
    target.rbGuideTop = null;
    target.rbContact = null;
    target.rbContactTop = null;
    target.rbSurvey = null;
    target.rbSurveyTop = null;
    target.tvNum = null;
    target.tvAttri = null;
    target.tvStage = null;
    target.tvCategory = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvArea = null;
    target.tvMoney = null;
    target.tvAddr = null;
    target.tvHelpTitle = null;
    target.tvHelpArea = null;
    target.tvHelpType = null;
    target.tvHelpHelp = null;
    target.tvHelpPrice = null;
    target.layoutSurvey = null;
    target.wvContact = null;
    target.layoutGuide = null;
    target.svAll = null;
    target.layoutAvatar = null;
    target.tvArrow = null;
    target.lvGuide = null;
    target.layoutExpress = null;
    target.viewPager = null;
    target.layoutDots = null;
    target.ivInput = null;
    target.ivExpress = null;
    target.etInput = null;
    target.layoutEdit = null;
    target.layout_guide_null = null;

    // Listeners are removed through the binder's own fields, not the target's, since the target
    // fields were just nulled and several views never had one.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvAddrView.setOnClickListener(null);
    tvAddrView = null;
    ((AdapterView<?>) lvGuideView).setOnItemClickListener(null);
    lvGuideView = null;
    ivInputView.setOnClickListener(null);
    ivInputView = null;
    ivExpressView.setOnClickListener(null);
    ivExpressView = null;
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    // The watcher was removed with the same instance that was added; only then is the reference
    // dropped.
    etInputTextWatcher = null;
    etInputView.setOnTouchListener(null);
    etInputView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvAddrMapView.setOnClickListener(null);
    tvAddrMapView = null;
    layoutAvatarAllView.setOnClickListener(null);
    layoutAvatarAllView = null;
    layoutHelpView.setOnClickListener(null);
    layoutHelpView = null;
    tvHelpMoreView.setOnClickListener(null);
    tvHelpMoreView = null;

    // Nulled last, so the check at the top of unbind reports a finished unbind only after all
    // cleanup has run.
    this.target = null;
  }
}
