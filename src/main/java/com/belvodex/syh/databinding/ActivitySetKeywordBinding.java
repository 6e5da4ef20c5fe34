/*
 * Binds the keyword screen's layout, exposing the flexbox group and taking no variables.
 * Construction resolves the group by resource name, tags the root and raises the dirty flag.
 * executeBindings only lowers that flag, so a rebind changes no view.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

/** The binding of layout/activity_set_keyword.xml (SetKeywordActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivitySetKeywordBinding extends ViewDataBinding {
    public final ViewGroup flexbox;
    private boolean mDirty;

    public ActivitySetKeywordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Typed only as ViewGroup, so any group class placed in the layout under that id passes
        // the cast; null if the id is absent.
        this.flexbox = (ViewGroup) Views.find(root, "flexbox");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
