/*
 * Serves a layout shared by several screens but exposes no views or variables; a binding pass only
 * clears the dirty flag.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** The binding of layout/activity_recycler_base.xml (MyConfActivity, OfficialMessageActivity, TransactionsActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityRecyclerBaseBinding extends ViewDataBinding {
    private boolean mDirty;

    public ActivityRecyclerBaseBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed objects; the root tag stores the binding on the view, and invalidateAll
        // schedules the first pass.
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can arrive and false prevents a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
    }
}
