/*
 * Binds the service-type picker layout: it exposes the recycler view and drives one tagged view's
 * visibility from the hasItems variable. setHasItems, directly or through setVariable, stores the
 * value, marks the binding dirty and schedules a rebind. executeBindings then hides the tagged
 * view when there are items and shows it otherwise.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvodex.syh.BR;

/** The binding of layout/activity_select_service_types.xml (SelectServiceTypesActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivitySelectServiceTypesBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    private final View mBoundView1;
    private boolean mHasItems;
    private boolean mDirty;

    public ActivitySelectServiceTypesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) Views.find(root, "recycler_view");
        // The view is found by its binding_1 tag rather than by id; findViewWithTag gives null if
        // no view carries that tag.
        this.mBoundView1 = root.findViewWithTag("binding_1");
        setRootTag(root);
        invalidateAll();
    }

    public void setHasItems(boolean hasItems) {
        this.mHasItems = hasItems;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.hasItems);
        super.requestRebind();
    }

    public boolean getHasItems() {
        return mHasItems;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value passed under this id must be a Boolean; a null unboxes into a
        // NullPointerException.
        if (BR.hasItems == variableId) {
            setHasItems((Boolean) variable);
            return true;
        }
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
        // With hasItems still false, as on the first pass after the constructor, the tagged view
        // is VISIBLE; true turns it GONE.
        mBoundView1.setVisibility(mHasItems ? View.GONE : View.VISIBLE);
    }
}
