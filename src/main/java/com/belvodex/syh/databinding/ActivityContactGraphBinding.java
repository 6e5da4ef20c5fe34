/*
 * Exposes the contact graph screen's four views (empty tip, switcher, graph and description) for
 * the activity to drive directly. The layout declares no variables, so binding passes touch no
 * view.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvodex.syh.ui.widget.ContactGraphView;

/** The binding of layout/activity_contact_graph.xml (ContactGraphActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityContactGraphBinding extends ViewDataBinding {
    public final TextView textEmptyTip;
    public final ViewSwitcher viewSwitcher;
    public final ContactGraphView contactGraph;
    public final TextView textContactDescription;
    private boolean mDirty;

    public ActivityContactGraphBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each field is resolved once, here at construction, by its layout id name through
        // Views.find.
        this.textEmptyTip = (TextView) Views.find(root, "text_empty_tip");
        this.viewSwitcher = (ViewSwitcher) Views.find(root, "view_switcher");
        this.contactGraph = (ContactGraphView) Views.find(root, "contact_graph");
        this.textContactDescription = (TextView) Views.find(root, "text_contact_description");
        setRootTag(root);
        // Marks the binding dirty so the first pass runs, although that pass changes nothing.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because nothing can be set.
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
