/*
 * Binds an Account to the account screen. setAccount or setVariable stores the account and
 * schedules a rebind, and executeBindings copies its name, company, title, product and bio into
 * five tagged views. The other public views are only looked up and exposed. The Account is not
 * registered as observable, so changes inside it appear only after setAccount is called again or
 * invalidateAll runs.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.Account;
import com.belvodex.syh.ui.widget.ContentItemView;

/** The binding of layout/activity_account.xml (AccountActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityAccountBinding extends ViewDataBinding {
    public final ImageView favoriteIcon;
    public final View vipTag;
    public final View nonVipTag;
    public final ViewFlipper contentFlipper;
    public final ContentItemView areaItem;
    public final ContentItemView saleAreaItem;
    public final TextView phoneText;
    private final TextView mBoundView1;
    private final TextView mBoundView2;
    private final ContentItemView mBoundView3;
    private final ContentItemView mBoundView4;
    private final ContentItemView mBoundView5;
    private Account mAccount;
    private boolean mDirty;

    public ActivityAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The public views are looked up by their layout id names through Views.find, and the
        // bound ones below by their binding_N tags; a tag that matches nothing yields null.
        this.favoriteIcon = (ImageView) Views.find(root, "favorite_icon");
        this.vipTag = Views.find(root, "vip_tag");
        this.nonVipTag = Views.find(root, "non_vip_tag");
        this.contentFlipper = (ViewFlipper) Views.find(root, "content_flipper");
        this.areaItem = (ContentItemView) Views.find(root, "area_item");
        this.saleAreaItem = (ContentItemView) Views.find(root, "sale_area_item");
        this.phoneText = (TextView) Views.find(root, "phone_text");
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        this.mBoundView2 = (TextView) root.findViewWithTag("binding_2");
        this.mBoundView3 = (ContentItemView) root.findViewWithTag("binding_3");
        this.mBoundView4 = (ContentItemView) root.findViewWithTag("binding_4");
        this.mBoundView5 = (ContentItemView) root.findViewWithTag("binding_5");
        setRootTag(root);
        invalidateAll();
    }

    public void setAccount(Account account) {
        this.mAccount = account;
        // The flag is set under the same lock that executeBindings clears it under, so a set that
        // races a pass re-marks the binding dirty and the new account is bound on the next pass.
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.account);
        super.requestRebind();
    }

    public Account getAccount() {
        return mAccount;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.account == variableId) {
            // A value of another type throws ClassCastException here.
            setAccount((Account) variable);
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
        // A single read of mAccount feeds all five views, so a concurrent setAccount cannot mix
        // two accounts in one pass. A null account clears all five.
        Account account = mAccount;
        TextViewBindingAdapter.setText(mBoundView1, account == null ? null : account.getName());
        TextViewBindingAdapter.setText(mBoundView2, account == null ? null : account.getCompany());
        mBoundView3.setContentText(account == null ? null : account.getTitle());
        mBoundView4.setContentText(account == null ? null : account.getProduct());
        mBoundView5.setContentText(account == null ? null : account.getBio());
    }
}
