/*
 * Binds a service panel of the resource detail that has no pay button: one tagged text view gets
 * the service name and another gets its price through Views.price. setService, or setVariable with
 * the service id, stores the service and marks the binding dirty. It then notifies observers and
 * schedules a rebind, which executeBindings performs.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.model.Service;

/** The binding of layout/view_resource_detail_service_self.xml (ResourceDetailActivity), written by hand: the data binding compiler does not run in this build. */
public class ViewResourceDetailServiceSelfBinding extends ViewDataBinding {
    private final TextView mBoundView1;
    private final TextView mBoundView2;
    private Service mService;
    private boolean mDirty;

    public ViewResourceDetailServiceSelfBinding(DataBindingComponent bindingComponent, View root) {
        // Both text views are found by tag; zero observed fields are reserved because the service
        // is read, not observed.
        super(bindingComponent, root, 0);
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        this.mBoundView2 = (TextView) root.findViewWithTag("binding_2");
        setRootTag(root);
        invalidateAll();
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
        // Read once into a local so the null check and both getters see the same service.
        Service service = mService;
        TextViewBindingAdapter.setText(mBoundView1, service == null ? null : service.getName());
        // A price of 1250 hundredths reads 12.50; a null service clears both texts instead.
        TextViewBindingAdapter.setText(mBoundView2, service == null ? null : Views.price(service.getPrice()));
    }
}
