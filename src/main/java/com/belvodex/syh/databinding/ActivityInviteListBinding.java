/*
 * Shows the invite link of an Account in one tagged TextView. setUser stores the account, marks
 * the binding dirty and schedules a rebind; on the next pass executeBindings writes the account's
 * invite link, or null when no account is set. The account itself is not observed, so changes
 * inside it reach the screen only after setUser or invalidateAll is called again.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.R;
import com.belvodex.syh.model.Account;

/** The binding of layout/activity_invite_list.xml (InviteListActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityInviteListBinding extends ViewDataBinding {
    public final View layoutHeader;
    private final TextView mBoundView1;
    private Account mUser;
    private boolean mDirty;

    public ActivityInviteListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.layoutHeader = root.findViewById(R.id.layout_header);
        // The layout must tag this view "binding_1"; otherwise the field is null and
        // executeBindings fails.
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The field is written before the flag is raised, so the scheduled pass reads the new account.
     */
    public void setUser(Account user) {
        this.mUser = user;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    public Account getUser() {
        return mUser;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.user == variableId) {
            setUser((Account) variable);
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
        // Clearing the flag before reading mUser means a setUser that lands during this pass
        // raises it again and gets its own pass instead of being lost.
        synchronized (this) {
            mDirty = false;
        }
        Account user = mUser;
        TextViewBindingAdapter.setText(mBoundView1, user == null ? null : user.getInviteLink());
    }
}
