/*
 * Binds TeamAddDialogFragment to its layout. The constructor looks up the create, search and
 * cancel views in the given root and gives each a debouncing click listener that forwards to the
 * matching fragment method. It keeps the target and all three views so that unbind can detach the
 * listeners and drop every reference. unbind can run only once, because a second call finds target
 * null and throws.
 */
package com.belvodex.syh.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class TeamAddDialogFragment_ViewBinding<T extends TeamAddDialogFragment> implements Unbinder {
    protected T target;

    private View viewCreate;
    private View viewSearch;
    private View viewCancel;

    @UiThread
    public TeamAddDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the description names
        // the method the view was meant for, so a layout lacking any of the three ids fails here.
        view = Utils.findRequiredView(source, R.id.tv_create, "method 'createClick'");
        viewCreate = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not post
        // the event twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target doubles as the bound flag: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The listeners are removed before the fields are nulled, because the anonymous listeners
        // hold the target.
        viewCreate.setOnClickListener(null);
        viewCreate = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        this.target = null;
    }
}
