/*
 * Two-way binds a BindCardValidator to a bank card form. Typing in the two text fields writes the
 * name and card number into the validator. The validator's change notices mark the binding dirty,
 * so the next pass writes both texts back and enables the button only while isValid() holds.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.validator.BindCardValidator;

/** The binding of layout/activity_bind_bank_card.xml (BindBankCardActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityBindBankCardBinding extends ViewDataBinding {
    private final EditText mBoundView1;
    private final EditText mBoundView2;
    private final Button mBoundView3;
    private BindCardValidator mValidator;
    private boolean mDirty;

    public ActivityBindBankCardBinding(DataBindingComponent bindingComponent, View root) {
        // One local field slot, index 0, holds the validator's change registration.
        super(bindingComponent, root, 1);
        this.mBoundView1 = (EditText) root.findViewWithTag("binding_1");
        this.mBoundView2 = (EditText) root.findViewWithTag("binding_2");
        this.mBoundView3 = (Button) root.findViewWithTag("binding_3");
        // Text typed while no validator is set is dropped here.
        Views.onTextChanged(mBoundView1, text -> {
            if (mValidator != null) {
                mValidator.setName(text);
            }
        });
        Views.onTextChanged(mBoundView2, text -> {
            if (mValidator != null) {
                mValidator.setCardNo(text);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setValidator(BindCardValidator validator) {
        // Registering in slot 0 moves the change subscription to the new validator, so a validator
        // that has been replaced no longer triggers rebinds.
        updateRegistration(0, validator);
        this.mValidator = validator;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.validator);
        super.requestRebind();
    }

    public BindCardValidator getValidator() {
        return mValidator;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.validator == variableId) {
            setValidator((BindCardValidator) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Returning true tells the base class the change matters, so it schedules a rebind. The
        // only registered field is the validator, so the ids are not checked.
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
        BindCardValidator validator = mValidator;
        // TextViewBindingAdapter.setText does nothing when the text is unchanged, so writing back
        // what the user just typed neither moves the cursor nor loops through the text listener.
        TextViewBindingAdapter.setText(mBoundView1, validator == null ? null : validator.getName());
        TextViewBindingAdapter.setText(mBoundView2, validator == null ? null : validator.getCardNo());
        // A null validator leaves the button disabled.
        mBoundView3.setEnabled(validator != null && validator.isValid());
    }
}
