/*
 * Binds the views of ReleaseOnceFragment's layout to its fields and connects the back icon to
 * backClick. The constructor looks up six required views and one click target under the given
 * root. unbind() reverses this once, clearing the fields and the back listener, and throws if
 * called again.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;

public class ReleaseOnceFragment_ViewBinding<T extends ReleaseOnceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can remove the listener from the back icon.
     */
    private View view2131427418;

    /**
     * Must run on the UI thread; a missing id or a view of the wrong type throws
     * IllegalStateException here.
     */
    @UiThread
    public ReleaseOnceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lvOnce = Utils.findRequiredViewAsType(source, R.id.lv_once, "field 'lvOnce'", ListView.class);
        target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", FrameLayout.class);
        target.layoutFull = Utils.findRequiredViewAsType(source, R.id.layout_full, "field 'layoutFull'", LinearLayout.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
        target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view2131427418 = view;
        // Debounced, so repeated taps before the main thread catches up call backClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end, which marks the bindings cleared, so a second
        // unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.lvOnce = null;
        target.layoutAll = null;
        target.layoutFull = null;
        target.layoutEmpty = null;
        target.tvNull = null;

        view2131427418.setOnClickListener(null);
        view2131427418 = null;

        this.target = null;
    }
}
