/*
 * Drives a message screen from five independent values: a logged-in flag, two notice flags and two
 * content strings. Each setter stores its value, raises the dirty flag, notifies listeners of that
 * property and schedules a rebind; none of the values is observed, so a pass happens only after a
 * setter or invalidateAll. executeBindings then shows or hides three tagged views by the flags and
 * writes both strings, so every pass reapplies all five together.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.BR;

/** The binding of layout/activity_message.xml (MessageActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityMessageBinding extends ViewDataBinding {
    /**
     * Views 1, 2 and 4 are only shown or hidden, so the plain View type is enough for them; 3 and
     * 5 take text.
     */
    private final View mBoundView1;
    private final View mBoundView2;
    private final TextView mBoundView3;
    private final View mBoundView4;
    private final TextView mBoundView5;
    private boolean mSystemNotice;
    private boolean mOfficialNotice;
    private boolean mLoggedIn;
    private String mSystemContent;
    private String mOfficialContent;
    private boolean mDirty;

    public ActivityMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each tag from binding_1 to binding_5 must exist in the layout, or the matching field is
        // null and the first pass fails.
        this.mBoundView1 = root.findViewWithTag("binding_1");
        this.mBoundView2 = root.findViewWithTag("binding_2");
        this.mBoundView3 = (TextView) root.findViewWithTag("binding_3");
        this.mBoundView4 = root.findViewWithTag("binding_4");
        this.mBoundView5 = (TextView) root.findViewWithTag("binding_5");
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the same value again still raises the flag and schedules a pass.
     */
    public void setSystemNotice(boolean systemNotice) {
        this.mSystemNotice = systemNotice;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.systemNotice);
        super.requestRebind();
    }

    public boolean getSystemNotice() {
        return mSystemNotice;
    }

    public void setOfficialNotice(boolean officialNotice) {
        this.mOfficialNotice = officialNotice;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.officialNotice);
        super.requestRebind();
    }

    public boolean getOfficialNotice() {
        return mOfficialNotice;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.mLoggedIn = loggedIn;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.loggedIn);
        super.requestRebind();
    }

    public boolean getLoggedIn() {
        return mLoggedIn;
    }

    /**
     * A null string is stored as is and later leaves the matching text view empty.
     */
    public void setSystemContent(String systemContent) {
        this.mSystemContent = systemContent;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.systemContent);
        super.requestRebind();
    }

    public String getSystemContent() {
        return mSystemContent;
    }

    public void setOfficialContent(String officialContent) {
        this.mOfficialContent = officialContent;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.officialContent);
        super.requestRebind();
    }

    public String getOfficialContent() {
        return mOfficialContent;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.systemNotice == variableId) {
            // The three flags must arrive as Boolean; a null throws when unboxed for the primitive
            // setter.
            setSystemNotice((Boolean) variable);
            return true;
        }
        if (BR.officialNotice == variableId) {
            setOfficialNotice((Boolean) variable);
            return true;
        }
        if (BR.loggedIn == variableId) {
            setLoggedIn((Boolean) variable);
            return true;
        }
        if (BR.systemContent == variableId) {
            setSystemContent((String) variable);
            return true;
        }
        if (BR.officialContent == variableId) {
            setOfficialContent((String) variable);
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
        // GONE rather than INVISIBLE removes a hidden view from layout so its neighbours close the
        // gap; for example a logged-out user with a system notice sees view 2 but not view 1.
        mBoundView1.setVisibility(mLoggedIn ? View.VISIBLE : View.GONE);
        mBoundView2.setVisibility(mSystemNotice ? View.VISIBLE : View.GONE);
        // The content views are written even while their notice view is hidden, so the text is
        // already in place when the flag turns on.
        TextViewBindingAdapter.setText(mBoundView3, mSystemContent);
        mBoundView4.setVisibility(mOfficialNotice ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(mBoundView5, mOfficialContent);
    }
}
