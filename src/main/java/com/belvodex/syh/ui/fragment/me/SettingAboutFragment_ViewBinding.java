/*
 * Binds the about screen's views to fields on a SettingAboutFragment and sends clicks on the
 * agreement text, the phone button and the back icon to agreementClick, telClick and backClick.
 * The constructor does every lookup at once against the source view, so a missing id fails at bind
 * time. The three clickable views are kept in private fields so that unbind can detach their
 * listeners. unbind then clears the fragment's view fields and the target, and it may run only
 * once per instance.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class SettingAboutFragment_ViewBinding<T extends SettingAboutFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the agreement view only so unbind can remove its listener; the same object is also
     * stored in target.tvAgreement.
     */
    private View view2131427934;

    private View view2131427936;

    private View view2131427418;

    @UiThread
    public SettingAboutFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
        // One lookup serves both the field and the click handler, so the view is found once and
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'agreementClick'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view2131427934 = view;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a fast double tap calls agreementClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreementClick();
            }
        });
        target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
        view = Utils.findRequiredView(source, R.id.btn_tel, "field 'btnTel' and method 'telClick'");
        target.btnTel = Utils.castView(view, R.id.btn_tel, "field 'btnTel'", Button.class);
        view2131427936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.telClick();
            }
        });
        // The back icon has no fragment field, only a click method, so the private reference is
        // the only handle kept for it.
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
        // A null target means unbind already ran, so a second call fails here before touching the
        // cleared view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvVersion = null;
        target.tvContent = null;
        target.vTop = null;
        target.tvAgreement = null;
        target.vBottom = null;
        target.btnTel = null;

        view2131427934.setOnClickListener(null);
        view2131427934 = null;
        view2131427936.setOnClickListener(null);
        view2131427936 = null;
        view2131427418.setOnClickListener(null);
        view2131427418 = null;

        this.target = null;
    }
}
