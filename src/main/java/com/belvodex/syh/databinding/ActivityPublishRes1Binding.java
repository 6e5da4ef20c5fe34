/*
 * Binds the first publish step: a name EditText and three labels for the area, industry and stage
 * held by a PublishResValidator. Typing flows into the validator through a text-change callback;
 * the validator is registered at observed slot 0, so its changes return through onFieldChange and
 * schedule executeBindings, which rewrites all four views from it. Choices made elsewhere reach
 * the labels only through this observation or a fresh setValidator.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.R;
import com.belvodex.syh.model.validator.PublishResValidator;

/** The binding of layout/activity_publish_res1.xml (PublishRes1Activity), written by hand: the data binding compiler does not run in this build. */
public class ActivityPublishRes1Binding extends ViewDataBinding {
    public final ViewGroup contentLayout;
    private final EditText mBoundView1;
    private final TextView mBoundView2;
    private final TextView mBoundView3;
    private final TextView mBoundView4;
    private PublishResValidator mValidator;
    private boolean mDirty;

    public ActivityPublishRes1Binding(DataBindingComponent bindingComponent, View root) {
        // The one is the number of observed objects, matching the single slot setValidator
        // registers.
        super(bindingComponent, root, 1);
        this.contentLayout = (ViewGroup) root.findViewById(R.id.content_layout);
        this.mBoundView1 = (EditText) root.findViewWithTag("binding_1");
        this.mBoundView2 = (TextView) root.findViewWithTag("binding_2");
        this.mBoundView3 = (TextView) root.findViewWithTag("binding_3");
        this.mBoundView4 = (TextView) root.findViewWithTag("binding_4");
        // Text typed while no validator is set is dropped, and the next pass replaces it with the
        // validator's name.
        Views.onTextChanged(mBoundView1, text -> {
            if (mValidator != null) {
                mValidator.setName(text);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setValidator(PublishResValidator validator) {
        // Registering before storing moves the listener off any earlier validator; null stops
        // watching altogether.
        updateRegistration(0, validator);
        this.mValidator = validator;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.validator);
        super.requestRebind();
    }

    public PublishResValidator getValidator() {
        return mValidator;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.validator == variableId) {
            setValidator((PublishResValidator) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any reported change redraws all four views, and returning true tells the base class to
        // schedule the pass.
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
        PublishResValidator validator = mValidator;
        TextViewBindingAdapter.setText(mBoundView1, validator == null ? null : validator.getName());
        // Each label checks both the validator and its model, so an unchosen area, industry or
        // stage clears the label instead of failing.
        TextViewBindingAdapter.setText(mBoundView2, validator == null || validator.getAreaModel() == null
                ? null : validator.getAreaModel().getName());
        TextViewBindingAdapter.setText(mBoundView3, validator == null || validator.getIndustryModel() == null
                ? null : validator.getIndustryModel().getName());
        TextViewBindingAdapter.setText(mBoundView4, validator == null || validator.getStageModel() == null
                ? null : validator.getStageModel().getStageName());
    }
}
