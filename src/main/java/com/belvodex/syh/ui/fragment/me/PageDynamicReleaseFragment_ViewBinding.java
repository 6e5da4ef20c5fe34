/*
 * Connects the fragment's annotated fields and click methods to views in its layout, and undoes
 * that on unbind. The constructor looks up each required view, casts the checkboxes and attaches
 * debouncing click listeners that forward to the five checkbox handlers and backClick. Every view
 * with a listener is also kept in its own field so unbind can detach it. unbind works once; a
 * second call throws because the target has already been cleared.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveGridView;

public class PageDynamicReleaseFragment_ViewBinding<T extends PageDynamicReleaseFragment> implements Unbinder {
    /**
     * The fragment being bound; it is set to null at the end of unbind, which marks the bindings
     * as cleared.
     */
    protected T target;

    /**
     * Views that carry click listeners, held only so unbind can remove those listeners.
     */
    private View view2131428706;
    private View view2131428707;
    private View view2131428705;
    private View view2131428704;
    private View view2131428703;
    private View view2131427418;

    @UiThread
    public PageDynamicReleaseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", NoMoveGridView.class);
        // The checkbox is fetched as a plain View first because the same view is both assigned to
        // a field and given a click listener; castView then checks that it really is a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'wxClick'");
        target.cbWx = Utils.castView(view, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
        view2131428706 = view;
        // A CompoundButton toggles its checked state before its click listener runs, so wxClick
        // reads the new state.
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
        // iv_back has a click method but no field, so it is only kept for listener removal.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view2131427418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding on to views after they are released.
        target.tvRight = null;
        target.tvTitle = null;
        target.etDetail = null;
        target.gvImg = null;
        target.cbWx = null;
        target.cbCircle = null;
        target.cbSina = null;
        target.cbQq = null;
        target.cbQz = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // the anonymous listener classes.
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

        // Cleared last, so any later unbind call hits the exception above.
        this.target = null;
    }
}
