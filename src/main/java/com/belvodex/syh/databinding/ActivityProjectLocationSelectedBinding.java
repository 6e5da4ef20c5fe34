/*
 * Hands the activity two views, a container group and a confirm button, as final fields; no
 * variables are bound, so binding passes only clear the dirty flag and never touch either view.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

/** The binding of layout/activity_project_location_selected.xml (ProjectLocationSelectedActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityProjectLocationSelectedBinding extends ViewDataBinding {
    public final ViewGroup viewContainer;
    public final View confirmButton;
    private boolean mDirty;

    public ActivityProjectLocationSelectedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Both views are found by name through Views.find; the container must be a ViewGroup or
        // the cast fails.
        this.viewContainer = (ViewGroup) Views.find(root, "view_container");
        this.confirmButton = Views.find(root, "confirm_button");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed no field change can arrive, and false keeps the base class from
        // scheduling a rebind.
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
