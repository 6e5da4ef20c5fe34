/*
 * Exposes three views of the third publish step, a services group, its scroll view and an add
 * button, for the activity to drive directly; no variables are bound and binding passes only clear
 * the dirty flag.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/** The binding of layout/activity_publish_res3.xml (PublishRes3Activity), written by hand: the data binding compiler does not run in this build. */
public class ActivityPublishRes3Binding extends ViewDataBinding {
    public final ViewGroup layoutServices;
    public final ScrollView scrollView;
    public final View btnAdd;
    private boolean mDirty;

    public ActivityPublishRes3Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All three are found by name through Views.find; the first two casts fail if the layout
        // holds other view types.
        this.layoutServices = (ViewGroup) Views.find(root, "layout_services");
        this.scrollView = (ScrollView) Views.find(root, "scroll_view");
        this.btnAdd = Views.find(root, "btn_add");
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
        // The flag is raised under the lock before the rebind is requested, so hasPendingBindings
        // already reports true when the pass runs.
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
