/*
 * Binds the withdrawal screen to a bank card and a WithdrawValidator. The card fills a tagged text
 * view. The validator supplies the amount field's text and enables the tagged button only while it
 * reports valid. The amount field is two-way: each edit goes to the current validator's setAmount.
 * Because the validator is registered as an observed field, its property changes mark the binding
 * dirty and bring a fresh executeBindings.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.BankCard;
import com.belvodex.syh.model.validator.WithdrawValidator;

/** The binding of layout/activity_withdraw.xml (WithdrawActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityWithdrawBinding extends ViewDataBinding {
    public final TextView tipWithdrawDuration;
    public final EditText editAmount;
    public final TextView textWalletTip;
    private final TextView mBoundView1;
    private final Button mBoundView2;
    private BankCard mBankCard;
    private WithdrawValidator mValidator;
    private boolean mDirty;

    public ActivityWithdrawBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, reserves one observed local field, slot 0, which setValidator
        // registers.
        super(bindingComponent, root, 1);
        this.tipWithdrawDuration = (TextView) Views.find(root, "tip_withdraw_duration");
        this.editAmount = (EditText) Views.find(root, "edit_amount");
        this.textWalletTip = (TextView) Views.find(root, "text_wallet_tip");
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        this.mBoundView2 = (Button) root.findViewWithTag("binding_2");
        // Edits made before a validator is set are dropped; the listener reads mValidator at each
        // change, so it follows later setValidator calls.
        Views.onTextChanged(editAmount, text -> {
            if (mValidator != null) {
                mValidator.setAmount(text);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setBankCard(BankCard bankCard) {
        this.mBankCard = bankCard;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.bankCard);
        super.requestRebind();
    }

    public BankCard getBankCard() {
        return mBankCard;
    }

    public void setValidator(WithdrawValidator validator) {
        // Registering before storing moves the observer from the previous validator to this one; a
        // null validator leaves slot 0 unobserved.
        updateRegistration(0, validator);
        this.mValidator = validator;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.validator);
        super.requestRebind();
    }

    public WithdrawValidator getValidator() {
        return mValidator;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.bankCard == variableId) {
            setBankCard((BankCard) variable);
            return true;
        }
        if (BR.validator == variableId) {
            setValidator((WithdrawValidator) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the observed validator counts, whatever its field id; returning true lets
        // the base class schedule a rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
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
        BankCard bankCard = mBankCard;
        WithdrawValidator validator = mValidator;
        // A null card clears the text. Otherwise bank name "A" and card number "1234" give "A
        // 1234", a null name gives "1234" and a null number gives "A ".
        TextViewBindingAdapter.setText(mBoundView1, bankCard == null ? null
                : (bankCard.getBankName() == null ? "" : bankCard.getBankName() + " ")
                + (bankCard.getCardNo() == null ? "" : bankCard.getCardNo()));
        TextViewBindingAdapter.setText(editAmount, validator == null ? null : validator.getAmount());
        mBoundView2.setEnabled(validator != null && validator.isValid());
    }
}
