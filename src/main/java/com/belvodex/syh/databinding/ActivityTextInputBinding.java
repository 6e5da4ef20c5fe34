/*
 * Binds the text-input screen to the TextInputActivity held as its one variable. setActivity,
 * directly or through setVariable, stores the activity and schedules a rebind. executeBindings
 * then points the clear button's click at the activity's onClearClick and routes each edit of
 * text_input to its afterTextChanged. While no activity is set, both hooks are detached.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.belvodex.syh.BR;
import com.belvodex.syh.ui.activity.TextInputActivity;

/** The binding of layout/activity_text_input.xml (TextInputActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityTextInputBinding extends ViewDataBinding {
    public final EditText textInput;
    public final View clearButton;
    private TextInputActivity mActivity;
    private boolean mDirty;

    public ActivityTextInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.textInput = (EditText) Views.find(root, "text_input");
        this.clearButton = Views.find(root, "clear_button");
        setRootTag(root);
        invalidateAll();
    }

    public void setActivity(TextInputActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    public TextInputActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) {
            setActivity((TextInputActivity) variable);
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
        TextInputActivity activity = mActivity;
        // A method reference on the captured local, so clicks keep going to the activity bound at
        // this pass even if mActivity changes later.
        clearButton.setOnClickListener(activity == null ? null : activity::onClearClick);
        // The previous watcher must go first: each pass creates a new one, and without the removal
        // every rebind would add another listener and deliver each edit once more.
        if (watcher != null) {
            textInput.removeTextChangedListener(watcher);
        }
        watcher = activity == null ? null : new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Only the after-change callback forwards, so the activity sees the text once per
                // edit, after the change has been applied.
                activity.afterTextChanged(s);
            }
        };
        if (watcher != null) {
            textInput.addTextChangedListener(watcher);
        }
    }

    /** android:afterTextChanged="@{activity::afterTextChanged}" on text_input */
    private android.text.TextWatcher watcher;
}
