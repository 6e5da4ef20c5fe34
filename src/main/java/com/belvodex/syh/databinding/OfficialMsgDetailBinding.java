/*
 * Binds the official-message detail layout to one OfficialMessage: a tagged text view shows the
 * title and a second shows the content. setMessage, or setVariable with the message id, stores the
 * message and marks the binding dirty. It then notifies observers of the property and schedules a
 * rebind, which executeBindings carries out.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.OfficialMessage;

/** The binding of layout/activity_official_msg_detail.xml (OfficialMsgDetailActivity), written by hand: the data binding compiler does not run in this build. */
public class OfficialMsgDetailBinding extends ViewDataBinding {
    private final TextView mBoundView1;
    private final TextView mBoundView2;
    private OfficialMessage mMessage;
    private boolean mDirty;

    public OfficialMsgDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: the message is read when a pass runs but not watched, so changes
        // inside it show only after another setMessage or invalidateAll.
        super(bindingComponent, root, 0);
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        this.mBoundView2 = (TextView) root.findViewWithTag("binding_2");
        setRootTag(root);
        invalidateAll();
    }

    public void setMessage(OfficialMessage message) {
        this.mMessage = message;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    public OfficialMessage getMessage() {
        return mMessage;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.message == variableId) {
            setMessage((OfficialMessage) variable);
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
        OfficialMessage message = mMessage;
        // A null message sets null on both views, clearing them; a message with a null title
        // clears only the first.
        TextViewBindingAdapter.setText(mBoundView1, message == null ? null : message.getTitle());
        TextViewBindingAdapter.setText(mBoundView2, message == null ? null : message.getContent());
    }
}
