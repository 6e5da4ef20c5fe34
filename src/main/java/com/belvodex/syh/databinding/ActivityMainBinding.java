/*
 * Exposes the bottom tab bar of the main screen as a final field for the activity to drive
 * directly; it binds no variables, so each binding pass only clears the dirty flag.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.belvodex.syh.ui.widget.BottomTabBar;

/** The binding of layout/activity_main.xml (MainActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityMainBinding extends ViewDataBinding {
    public final BottomTabBar bottomTabBar;
    private boolean mDirty;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The view is looked up by name through Views.find; the cast fails if the view found is
        // not a BottomTabBar.
        this.bottomTabBar = (BottomTabBar) Views.find(root, "bottom_tab_bar");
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
        // Reading under the same lock the writers use lets the base class see a flag raised on
        // another thread before it decides to skip a pass.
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
