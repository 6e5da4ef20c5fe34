/*
 * Exposes the map view of the map screen as a final field for the activity to manage; no variables
 * are bound, so binding passes change no view.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.baidu.mapapi.map.MapView;

/** The binding of layout/activity_map.xml (MapActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityMapBinding extends ViewDataBinding {
    public final MapView mapView;
    private boolean mDirty;

    public ActivityMapBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are watched, hence the zero; the root tag lets the binding be
        // retrieved from the view later.
        super(bindingComponent, root, 0);
        this.mapView = (MapView) Views.find(root, "map_view");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so setting one through the generic path reports false.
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
