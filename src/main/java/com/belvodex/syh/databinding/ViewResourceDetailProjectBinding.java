/*
 * Binds the project panel of a resource detail to one Project, whose name fills a single tagged
 * text view. setProject, directly or through setVariable, stores the project, raises the dirty
 * flag under the lock, notifies observers and schedules a rebind. executeBindings clears the flag
 * and writes the name.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.Project;

/** The binding of layout/view_resource_detail_project.xml (ResourceDetailActivity), written by hand: the data binding compiler does not run in this build. */
public class ViewResourceDetailProjectBinding extends ViewDataBinding {
    private final TextView mBoundView1;
    private Project mProject;
    private boolean mDirty;

    public ViewResourceDetailProjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Found by the binding_1 tag, not by id, so the layout must carry that tag for
        // executeBindings to have a view to write to.
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        setRootTag(root);
        invalidateAll();
    }

    public void setProject(Project project) {
        this.mProject = project;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.project);
        super.requestRebind();
    }

    public Project getProject() {
        return mProject;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.project == variableId) {
            setProject((Project) variable);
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
        // Copying the field into a local means one pass reads one project, even if setProject runs
        // meanwhile on another thread.
        Project project = mProject;
        TextViewBindingAdapter.setText(mBoundView1, project == null ? null : project.getName());
    }
}
