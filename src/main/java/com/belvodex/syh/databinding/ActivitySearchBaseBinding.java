/*
 * Binds the search layout, which exposes four views and takes no variables. The constructor looks
 * each view up by resource name, tags the root and marks the binding dirty. requestRebind then
 * schedules executeBindings, which only clears that flag because nothing in the layout is bound to
 * data.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

/** The binding of layout/activity_search_base.xml (SearchBaseActivity (SearchProjectActivity, SearchResActivity, SearchSupplierActivity)), written by hand: the data binding compiler does not run in this build. */
public class ActivitySearchBaseBinding extends ViewDataBinding {
    public final View dividerToolbar;
    public final EditText editQuery;
    public final View btnClear;
    public final View layoutResult;
    private boolean mDirty;

    public ActivitySearchBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dividerToolbar = Views.find(root, "divider_toolbar");
        // The cast throws ClassCastException if edit_query is some other widget than an EditText;
        // a missing id gives null, which the cast lets through, so editQuery can be null.
        this.editQuery = (EditText) Views.find(root, "edit_query");
        this.btnClear = Views.find(root, "btn_clear");
        this.layoutResult = Views.find(root, "layout_result");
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
