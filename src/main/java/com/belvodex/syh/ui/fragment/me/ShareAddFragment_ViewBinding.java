/*
 * Wires a ShareAddFragment to its layout: tvTitle is the only field bound. The back, tv_contact,
 * tv_wx, tv_qq and tv_heli views each get a debounced listener calling the matching click method.
 * None of those five views has a fragment field, so they are held only in private references for
 * unbind to detach. Lookups run once in the constructor and fail there if an id is missing.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class ShareAddFragment_ViewBinding<T extends ShareAddFragment> implements Unbinder {
    protected T target;

    private View view2131427418;

    private View view2131428553;

    private View view2131428555;

    private View view2131427941;

    private View view2131428554;

    @UiThread
    public ShareAddFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view2131427418 = view;
        // The debouncing listener drops clicks that come before its posted re-enable runs, so a
        // fast double tap calls backClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'contactClick'");
        view2131428553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx, "method 'wxClick'");
        view2131428555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "method 'qqClick'");
        view2131427941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_heli, "method 'heliClick'");
        view2131428554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.heliClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind runs only once: a null target means it already ran, and a second call throws
        // instead of touching the cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;

        // Each listener is detached before its reference is dropped, so these views stop calling
        // into the fragment after unbind.
        view2131427418.setOnClickListener(null);
        view2131427418 = null;
        view2131428553.setOnClickListener(null);
        view2131428553 = null;
        view2131428555.setOnClickListener(null);
        view2131428555 = null;
        view2131427941.setOnClickListener(null);
        view2131427941 = null;
        view2131428554.setOnClickListener(null);
        view2131428554 = null;

        this.target = null;
    }
}
