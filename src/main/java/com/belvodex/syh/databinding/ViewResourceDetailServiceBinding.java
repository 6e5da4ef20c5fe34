/*
 * Binds the service panel of a resource detail. A tagged text view shows the service name, a
 * second shows its price formatted by Views.price, and btnPay is shown only when the service
 * reports isBuyNot. It takes two variables, resource and service, each with a setter that stores
 * it, marks the binding dirty, notifies observers and schedules a rebind.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.Resource;
import com.belvodex.syh.model.Service;

/** The binding of layout/view_resource_detail_service.xml (ResourceDetailActivity), written by hand: the data binding compiler does not run in this build. */
public class ViewResourceDetailServiceBinding extends ViewDataBinding {
    public final View btnPay;
    private final TextView mBoundView1;
    private final TextView mBoundView2;
    private Resource mResource;
    private Service mService;
    private boolean mDirty;

    public ViewResourceDetailServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.btnPay = Views.find(root, "btn_pay");
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        this.mBoundView2 = (TextView) root.findViewWithTag("binding_2");
        setRootTag(root);
        invalidateAll();
    }

    public void setResource(Resource resource) {
        this.mResource = resource;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    public Resource getResource() {
        return mResource;
    }

    public void setService(Service service) {
        this.mService = service;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.service);
        super.requestRebind();
    }

    public Service getService() {
        return mService;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
            return true;
        }
        if (BR.service == variableId) {
            setService((Service) variable);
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
        Service service = mService;
        TextViewBindingAdapter.setText(mBoundView1, service == null ? null : service.getName());
        // Views.price divides hundredths by 100 and prints two decimals with US digits, so 1250
        // shows as 12.50 and 5 as 0.05.
        TextViewBindingAdapter.setText(mBoundView2, service == null ? null : Views.price(service.getPrice()));
        // A null service hides the button as well, so it is GONE until a service arrives,
        // including on the first pass after construction.
        btnPay.setVisibility(service != null && service.isBuyNot() ? View.VISIBLE : View.GONE);
    }
}
