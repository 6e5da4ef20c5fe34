/*
 * Binds the sale-location screen's layout, which has no variables. The constructor looks up the
 * view_container group by resource name and tags the root. The only state is the dirty flag, which
 * invalidateAll raises and executeBindings clears.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

/** The binding of layout/activity_sale_location_selected.xml (SaleLocationSelectedActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivitySaleLocationSelectedBinding extends ViewDataBinding {
    public final ViewGroup viewContainer;
    private boolean mDirty;

    public ActivitySaleLocationSelectedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Views.find resolves the id by name at run time and gives null when the layout has no
        // such id, so viewContainer can be null.
        this.viewContainer = (ViewGroup) Views.find(root, "view_container");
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
