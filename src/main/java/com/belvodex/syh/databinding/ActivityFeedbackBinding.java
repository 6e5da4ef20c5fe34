/*
 * Binds a FeedbackValidator to the feedback form. The tagged text field feeds setFeedback, the
 * validator's change notices rebind through slot 0, and each pass writes the feedback text back.
 * The contact field is only exposed and has no tie to the validator. No view's enabled state is
 * bound here.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.EditText;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.validator.FeedbackValidator;

/** The binding of layout/activity_feedback.xml (FeedbackActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityFeedbackBinding extends ViewDataBinding {
    public final EditText editContact;
    private final EditText mBoundView1;
    private FeedbackValidator mValidator;
    private boolean mDirty;

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Looked up by its id name and left unbound.
        this.editContact = (EditText) Views.find(root, "edit_contact");
        this.mBoundView1 = (EditText) root.findViewWithTag("binding_1");
        // Text typed while no validator is set is not kept by the binding.
        Views.onTextChanged(mBoundView1, text -> {
            if (mValidator != null) {
                mValidator.setFeedback(text);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setValidator(FeedbackValidator validator) {
        // Moving the slot-0 registration to the new validator means the old one no longer triggers
        // rebinds.
        updateRegistration(0, validator);
        this.mValidator = validator;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.validator);
        super.requestRebind();
    }

    public FeedbackValidator getValidator() {
        return mValidator;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.validator == variableId) {
            setValidator((FeedbackValidator) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Returning true asks the base class to schedule a rebind for any validator change.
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
        FeedbackValidator validator = mValidator;
        // A null validator clears the field. TextViewBindingAdapter.setText skips unchanged text,
        // so typing does not echo back into the field.
        TextViewBindingAdapter.setText(mBoundView1, validator == null ? null : validator.getFeedback());
    }
}
