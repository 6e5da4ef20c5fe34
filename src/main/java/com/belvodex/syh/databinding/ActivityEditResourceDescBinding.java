/*
 * Two-way binds a ResourceDescValidator and an imageEmpty flag to the resource description editor.
 * Typing writes the description into the validator, and the validator's change notices mark the
 * binding dirty. Each pass then writes the text back, enables the button while isValid() holds and
 * shows the binding_2 view only while imageEmpty is true. The image grid is exposed but not bound.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.validator.ResourceDescValidator;
import com.loopeer.android.librarys.imagegroupview.view.ImageGroupView;

/** The binding of layout/activity_edit_resource_desc.xml (EditResourceDescActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityEditResourceDescBinding extends ViewDataBinding {
    public final ImageGroupView imageGridView;
    private final EditText mBoundView1;
    private final View mBoundView2;
    private final Button mBoundView3;
    private ResourceDescValidator mValidator;
    private boolean mImageEmpty;
    private boolean mDirty;

    public ActivityEditResourceDescBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, index 0, tracks the validator. imageEmpty is a plain boolean that needs no
        // registration.
        super(bindingComponent, root, 1);
        this.imageGridView = (ImageGroupView) Views.find(root, "image_grid_view");
        this.mBoundView1 = (EditText) root.findViewWithTag("binding_1");
        this.mBoundView2 = root.findViewWithTag("binding_2");
        this.mBoundView3 = (Button) root.findViewWithTag("binding_3");
        Views.onTextChanged(mBoundView1, text -> {
            if (mValidator != null) {
                mValidator.setDesc(text);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setValidator(ResourceDescValidator validator) {
        updateRegistration(0, validator);
        this.mValidator = validator;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.validator);
        super.requestRebind();
    }

    public ResourceDescValidator getValidator() {
        return mValidator;
    }

    /**
     * imageEmpty is not observable, so the view's visibility changes only through this setter or
     * setVariable.
     */
    public void setImageEmpty(boolean imageEmpty) {
        this.mImageEmpty = imageEmpty;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.imageEmpty);
        super.requestRebind();
    }

    public boolean getImageEmpty() {
        return mImageEmpty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.validator == variableId) {
            setValidator((ResourceDescValidator) variable);
            return true;
        }
        if (BR.imageEmpty == variableId) {
            // Unboxing makes a null Boolean throw NullPointerException, and a value of any other
            // type throws ClassCastException.
            setImageEmpty((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        ResourceDescValidator validator = mValidator;
        // Writing the validator's text back during typing is harmless, because
        // TextViewBindingAdapter.setText skips text that is unchanged.
        TextViewBindingAdapter.setText(mBoundView1, validator == null ? null : validator.getDesc());
        // Example: imageEmpty true shows binding_2, and the default false hides it with GONE, so
        // it takes no space.
        mBoundView2.setVisibility(mImageEmpty ? View.VISIBLE : View.GONE);
        mBoundView3.setEnabled(validator != null && validator.isValid());
    }
}
