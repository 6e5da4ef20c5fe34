/*
 * Connects a SettingFragment to its layout. Seven view fields are looked up by id, and seven views
 * get debounced click listeners calling backClick, accountClick, cleanClick, versionClick,
 * authorClick, feedClick and aboutClick. All lookups run in the constructor and fail there if the
 * source view lacks a required id. Each clickable view is also kept in a private field, because
 * unbind needs it to detach the listener. unbind then nulls the fragment's fields and may run only
 * once.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.SwitchButton.SwitchButton;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
    protected T target;

    private View view2131427418;

    private View view2131428542;

    private View view2131428547;

    private View view2131428549;

    private View view2131428543;

    private View view2131428550;

    private View view2131428551;

    @UiThread
    public SettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        // Cast to the app's SwitchButton type, so the view with id sb_receive must be that widget.
        target.sbReceive = Utils.findRequiredViewAsType(source, R.id.sb_receive, "field 'sbReceive'", SwitchButton.class);
        target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
        // layoutClean is the only view here that is both a field and a click source, so it is
        // looked up once and then cast to RelativeLayout.
        view = Utils.findRequiredView(source, R.id.layout_clean, "field 'layoutClean' and method 'cleanClick'");
        target.layoutClean = Utils.castView(view, R.id.layout_clean, "field 'layoutClean'", RelativeLayout.class);
        view2131428547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanClick();
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // tvExit gets no listener here; SettingFragment attaches its own throttled RxView click
        // stream to it in initViews.
        target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
        // Views bound only for a click have no fragment field, so the private reference is the
        // only handle unbind has for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view2131427418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account, "method 'accountClick'");
        view2131428542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_version, "method 'versionClick'");
        view2131428549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.versionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_author, "method 'authorClick'");
        view2131428543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'feedClick'");
        view2131428550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'aboutClick'");
        view2131428551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the view references below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvAuthor = null;
        target.sbReceive = null;
        target.tvClean = null;
        target.layoutClean = null;
        target.tvVersion = null;
        // Nulling these fields is what lets late callbacks, such as the receive-call error handler
        // in SettingFragment, see that the views are gone.
        target.tvExit = null;

        // Each listener is removed before its reference is dropped, so the detached views can no
        // longer call back into the fragment.
        view2131428547.setOnClickListener(null);
        view2131428547 = null;
        view2131427418.setOnClickListener(null);
        view2131427418 = null;
        view2131428542.setOnClickListener(null);
        view2131428542 = null;
        view2131428549.setOnClickListener(null);
        view2131428549 = null;
        view2131428543.setOnClickListener(null);
        view2131428543 = null;
        view2131428550.setOnClickListener(null);
        view2131428550 = null;
        view2131428551.setOnClickListener(null);
        view2131428551 = null;

        this.target = null;
    }
}
