/*
 * Binds a join form whose name and phone EditTexts feed a JoinConfValidator, plus read-only price
 * and pay-way labels and a button gated by the validator. Typing flows from the text-change
 * callbacks into the validator; because setValidator registers it at observed slot 0, its field
 * changes come back through onFieldChange, mark the binding dirty and schedule executeBindings,
 * which rewrites all five views from the current validator, price and pay way. A validator must be
 * set before typing reaches anything, and setting one replaces the fields' text with its own name
 * and phone.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.PayWay;
import com.belvodex.syh.model.validator.JoinConfValidator;

/** The binding of layout/activity_join_conf.xml (JoinConfActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityJoinConfBinding extends ViewDataBinding {
    public final ViewFlipper flipper;
    private final EditText mBoundView1;
    private final EditText mBoundView2;
    private final TextView mBoundView3;
    private final TextView mBoundView4;
    private final Button mBoundView5;
    private PayWay mPayWay;
    private JoinConfValidator mValidator;
    private long mPrice;
    private boolean mDirty;

    public ActivityJoinConfBinding(DataBindingComponent bindingComponent, View root) {
        // The one passed up is the count of observed objects; it sizes the slot table that
        // setValidator uses at index 0.
        super(bindingComponent, root, 1);
        this.flipper = (ViewFlipper) Views.find(root, "flipper");
        this.mBoundView1 = (EditText) root.findViewWithTag("binding_1");
        this.mBoundView2 = (EditText) root.findViewWithTag("binding_2");
        this.mBoundView3 = (TextView) root.findViewWithTag("binding_3");
        this.mBoundView4 = (TextView) root.findViewWithTag("binding_4");
        this.mBoundView5 = (Button) root.findViewWithTag("binding_5");
        // Keystrokes made while no validator is set are dropped here, and the next binding pass
        // overwrites them.
        Views.onTextChanged(mBoundView1, text -> {
            if (mValidator != null) {
                mValidator.setName(text);
            }
        });
        Views.onTextChanged(mBoundView2, text -> {
            if (mValidator != null) {
                mValidator.setPhone(text);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setPayWay(PayWay payWay) {
        this.mPayWay = payWay;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.payWay);
        super.requestRebind();
    }

    public PayWay getPayWay() {
        return mPayWay;
    }

    public void setValidator(JoinConfValidator validator) {
        // Registration comes first so the listener moves from the old validator to the new one;
        // passing null just stops watching.
        updateRegistration(0, validator);
        this.mValidator = validator;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.validator);
        super.requestRebind();
    }

    public JoinConfValidator getValidator() {
        return mValidator;
    }

    public void setPrice(long price) {
        this.mPrice = price;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }

    public long getPrice() {
        return mPrice;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.payWay == variableId) {
            setPayWay((PayWay) variable);
            return true;
        }
        if (BR.validator == variableId) {
            setValidator((JoinConfValidator) variable);
            return true;
        }
        if (BR.price == variableId) {
            // The value must be a Long; a null throws a NullPointerException when unboxed for the
            // primitive setter.
            setPrice((Long) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change reported by the watched validator marks everything dirty, and returning true
        // makes the base class schedule a rebind.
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
        JoinConfValidator validator = mValidator;
        // The adapter skips the write when the text is unchanged, so echoing the validator's name
        // back into the field it came from neither restarts the text-change callback nor moves the
        // cursor.
        TextViewBindingAdapter.setText(mBoundView1, validator == null ? null : validator.getName());
        TextViewBindingAdapter.setText(mBoundView2, validator == null ? null : validator.getPhone());
        // A price of 0 shows a fixed label; any other value, say 1500, shows whatever Views.price
        // returns for 1500.
        TextViewBindingAdapter.setText(mBoundView3, mPrice == 0L ? "免费" : Views.price(mPrice));
        // Each of the three PayWay values gets its own fixed label; any other value, null
        // included, clears the text.
        TextViewBindingAdapter.setText(mBoundView4, mPayWay == PayWay.WALLETPAY ? "钱包支付"
                : mPayWay == PayWay.WXPAY ? "微信支付" : mPayWay == PayWay.ALIPAY ? "支付宝" : null);
        // The button stays disabled until a validator is set and reports valid, and every observed
        // validator change re-evaluates it.
        mBoundView5.setEnabled(validator != null && validator.isValid());
    }
}
