/*
 * Connects the fragment's annotated fields to views found in its layout, and releases them again.
 * The constructor looks up each required view by id and casts it; Butter Knife's Utils throw if a
 * view is missing or has the wrong type. The back image additionally gets a debouncing click
 * listener that calls backClick. unbind nulls every bound field, detaches that listener and
 * forgets the target. A second unbind throws because the target is already null.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

/**
 * DESC     我的活动
 */
public class MeHistoryActivityFragment_ViewBinding<T extends MeHistoryActivityFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Keeps the back view so unbind can detach its click listener.
     */
    private View view2131427418;

    @UiThread
    public MeHistoryActivityFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutObserver = Utils.findRequiredViewAsType(source, R.id.layout_observer, "field 'layoutObserver'", RelativeLayout.class);
        target.ivObserver = Utils.findRequiredViewAsType(source, R.id.iv_observer, "field 'ivObserver'", ImageView.class);
        target.layoutDynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'layoutDynamic'", RelativeLayout.class);
        target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'", TextView.class);
        target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        target.layoutHelp = Utils.findRequiredViewAsType(source, R.id.layout_help, "field 'layoutHelp'", RelativeLayout.class);
        target.layoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'layoutCollect'", RelativeLayout.class);
        target.svMe = Utils.findRequiredViewAsType(source, R.id.sv_me, "field 'svMe'", ScrollView.class);
        // Bound as the stub itself; the fragment inflates it later in initViews.
        target.vsLogin = Utils.findRequiredViewAsType(source, R.id.vs_login, "field 'vsLogin'", ViewStub.class);
        target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", RelativeLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.btnTip = Utils.findRequiredViewAsType(source, R.id.btn_tip, "field 'btnTip'", Button.class);
        target.layoutVip2 = Utils.findRequiredViewAsType(source, R.id.layout_vip2, "field 'layoutVip2'", RelativeLayout.class);
        target.ivVip2 = Utils.findRequiredViewAsType(source, R.id.iv_vip2_title, "field 'ivVip2'", ImageView.class);
        target.tvVip2 = Utils.findRequiredViewAsType(source, R.id.tv_vip2, "field 'tvVip2'", TextView.class);

        View view;
        // Looked up and cast in two steps so the same view reference can fill the field and also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131427418 = view;
        // Butter Knife's debouncing listener ignores further clicks until the next frame, so a
        // fast double tap calls backClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });

        target.layout_meactivity = Utils.findRequiredViewAsType(source, R.id.layout_me_activity, "field 'layout_meactivity'", RelativeLayout.class);
        target.layout_circle = Utils.findRequiredViewAsType(source, R.id.layout_circle, "field 'layout_circle'", RelativeLayout.class);
        target.layout_mine_task = Utils.findRequiredViewAsType(source, R.id.layout_mine_task, "field 'layout_mine_task'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after all references were dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.layoutObserver = null;
        target.ivObserver = null;
        target.layoutDynamic = null;
        target.tvDynamicNum = null;
        target.tvDynamic = null;
        target.layoutHelp = null;
        target.layoutCollect = null;
        target.svMe = null;
        target.vsLogin = null;
        target.layoutTip = null;
        target.tvTip = null;
        target.btnTip = null;
        target.layoutVip2 = null;
        target.ivVip2 = null;
        target.tvVip2 = null;
        target.iv_back = null;

        target.layout_meactivity = null;
        target.layout_circle = null;
        target.layout_mine_task = null;

        // Detaching the listener releases the anonymous class's hold on the target fragment.
        view2131427418.setOnClickListener(null);
        view2131427418 = null;

        this.target = null;
    }
}
