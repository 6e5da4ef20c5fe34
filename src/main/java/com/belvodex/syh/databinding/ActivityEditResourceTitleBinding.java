/*
 * Two-way binds a DescValidator to the resource title editor. Changes in the text field go into
 * setDesc, and the validator's own change notices mark the binding dirty through slot 0. Each pass
 * writes the description back and enables the button only while the validator reports isValid().
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.validator.DescValidator;

/** The binding of layout/activity_edit_resource_title.xml (EditResourceTitleActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityEditResourceTitleBinding extends ViewDataBinding {
    private final EditText mBoundView1;
    private final Button mBoundView2;
    private DescValidator mValidator;
    private boolean mDirty;

    public ActivityEditResourceTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.mBoundView1 = (EditText) root.findViewWithTag("binding_1");
        this.mBoundView2 = (Button) root.findViewWithTag("binding_2");
        // Edits made before a validator is attached are not recorded anywhere.
        Views.onTextChanged(mBoundView1, text -> {
            if (mValidator != null) {
                mValidator.setDesc(text);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setValidator(DescValidator validator) {
        // The slot-0 registration follows the validator, so a swapped-out validator stops causing
        // rebinds and null leaves nothing registered.
        updateRegistration(0, validator);
        this.mValidator = validator;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.validator);
        super.requestRebind();
    }

    public DescValidator getValidator() {
        return mValidator;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.validator == variableId) {
            setValidator((DescValidator) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Any notice from the registered validator, whatever the property, schedules a full
        // rebind.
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
        DescValidator validator = mValidator;
        // Both views are refreshed together from one read of mValidator. With no validator set,
        // the text clears and the button stays disabled.
        TextViewBindingAdapter.setText(mBoundView1, validator == null ? null : validator.getDesc());
        mBoundView2.setEnabled(validator != null && validator.isValid());
    }
}
