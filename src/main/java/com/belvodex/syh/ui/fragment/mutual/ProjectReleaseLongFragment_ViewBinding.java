/*
 * Wires the views of the long-project release screen into a ProjectReleaseLongFragment and routes
 * their clicks to its handler methods. The constructor looks up each required view under the given
 * root. It stores the text views, grid, checkboxes, share layout and OK button on the fragment's
 * fields, and attaches a debouncing click listener to the five checkboxes, the back icon and four
 * row layouts. Each clicked view is also kept in a private field here so that unbind() can detach
 * its listener later. unbind() runs once after the constructor, clearing fields and listeners; a
 * second call throws.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveGridView;

/**
 * Typed on T so the same binding serves ProjectReleaseLongFragment and any subclass; target is set
 * by the constructor and reset to null by unbind(), which is how a repeated unbind is detected.
 */
public class ProjectReleaseLongFragment_ViewBinding<T extends ProjectReleaseLongFragment> implements Unbinder {
    protected T target;

    /**
     * The numbered View fields each hold one view that received a click listener, because unbind()
     * needs those exact view objects to remove the listeners; the fields for the four row layouts
     * are declared after the constructor.
     */
    private View view2131428703;
    private View view2131428704;
    private View view2131428705;
    private View view2131428706;
    private View view2131428707;
    private View view2131427418;

    /**
     * Must run on the UI thread. ButterKnife's lookups throw an IllegalStateException carrying the
     * quoted description when an id is absent from source or the view has the wrong type, so a
     * layout missing any of these ids fails here instead of leaving a null field.
     */
    @UiThread
    public ProjectReleaseLongFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_long_name, "field 'tvName'", TextView.class);
        target.tvWhere = Utils.findRequiredViewAsType(source, R.id.tv_long_where, "field 'tvWhere'", TextView.class);
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_long_help, "field 'tvHelp'", TextView.class);
        target.tvSurvey = Utils.findRequiredViewAsType(source, R.id.tv_long_survey, "field 'tvSurvey'", TextView.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", NoMoveGridView.class);
        View view;
        // The checkbox is looked up as a plain View first because it serves two roles, the cbQz
        // field and the qzClick handler; castView then checks that it really is a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_qz, "field 'cbQz' and method 'qzClick'");
        target.cbQz = Utils.castView(view, R.id.cb_qz, "field 'cbQz'", CheckBox.class);
        view2131428703 = view;
        // ButterKnife's debouncing listener ignores clicks on any debounced view until the main
        // thread has processed the current one, so a quick double tap calls qzClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qzClick();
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
        view = Utils.findRequiredView(source, R.id.cb_sina, "field 'cbSina' and method 'sinaClick'");
        target.cbSina = Utils.castView(view, R.id.cb_sina, "field 'cbSina'", CheckBox.class);
        view2131428705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sinaClick();
            }
        });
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
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_long_share, "field 'layoutShare'", RelativeLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);

        // From here on the views only carry click handlers and get no field on the fragment, which
        // is why the description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view2131427418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_long_name, "method 'nameClick'");
        view2131428479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_long_where, "method 'whereClick'");
        view2131428481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whereClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_long_survey, "method 'surveyClick'");
        view2131428485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.surveyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_long_help, "method 'helpClick'");
        view2131428483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpClick();
            }
        });
    }

    private View view2131428479;
    private View view2131428481;
    private View view2131428485;
    private View view2131428483;

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: the first call sets it to null at the end, so a second
        // call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvName = null;
        target.tvWhere = null;
        target.tvHelp = null;
        target.tvSurvey = null;
        target.gvImg = null;
        target.cbQz = null;
        target.cbQq = null;
        target.cbSina = null;
        target.cbWx = null;
        target.cbCircle = null;
        target.layoutShare = null;
        target.btnOk = null;

        // Each listener is removed before its reference is dropped so the views no longer hold
        // listeners that capture the fragment.
        view2131428703.setOnClickListener(null);
        view2131428703 = null;
        view2131428704.setOnClickListener(null);
        view2131428704 = null;
        view2131428705.setOnClickListener(null);
        view2131428705 = null;
        view2131428706.setOnClickListener(null);
        view2131428706 = null;
        view2131428707.setOnClickListener(null);
        view2131428707 = null;
        view2131427418.setOnClickListener(null);
        view2131427418 = null;
        view2131428479.setOnClickListener(null);
        view2131428479 = null;
        view2131428481.setOnClickListener(null);
        view2131428481 = null;
        view2131428485.setOnClickListener(null);
        view2131428485 = null;
        view2131428483.setOnClickListener(null);
        view2131428483 = null;

        this.target = null;
    }
}
