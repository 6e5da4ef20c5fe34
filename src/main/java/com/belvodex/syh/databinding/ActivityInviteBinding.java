/*
 * Exposes three views of the invite screen as final fields and binds no variables, so its only
 * state is a dirty flag that invalidateAll raises and executeBindings clears without touching any
 * view.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.R;

/** The binding of layout/activity_invite.xml (InviteActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityInviteBinding extends ViewDataBinding {
    public final TextView tvContent;
    public final View layoutContent;
    public final View layoutHeader;
    private boolean mDirty;

    /**
     * The zero passed up means no observable objects are watched; setRootTag stores this binding
     * on the root so it can be fetched from the view later, and invalidateAll schedules the first
     * pass.
     */
    public ActivityInviteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.tvContent = (TextView) root.findViewById(R.id.tv_content);
        this.layoutContent = root.findViewById(R.id.layout_content);
        this.layoutHeader = root.findViewById(R.id.layout_header);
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
        // Raising the flag before requesting the rebind makes the scheduled pass see pending work
        // instead of skipping it.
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
