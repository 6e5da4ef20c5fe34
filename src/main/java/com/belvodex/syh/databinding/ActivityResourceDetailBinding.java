/*
 * Shows a Resource on a detail screen: executeBindings writes its name, price, description and its
 * account's name, while eight other views are handed to the activity as public fields to fill
 * directly. setResource stores the resource and schedules a rebind; the resource is not observed,
 * so changes inside it appear only after setResource or invalidateAll is called again.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.syh.BR;
import com.belvodex.syh.R;
import com.belvodex.syh.model.Resource;
import com.belvodex.syh.ui.widget.SimpleTableView;
import com.example.todou.voiceplay.VoicePlayView;
import com.facebook.drawee.view.SimpleDraweeView;

/** The binding of layout/activity_resource_detail.xml (ResourceDetailActivity), written by hand: the data binding compiler does not run in this build. */
public class ActivityResourceDetailBinding extends ViewDataBinding {
    /**
     * Views found through Views.find are looked up by name, the rest by resource id; each cast
     * must match the layout's view type.
     */
    public final VoicePlayView voiceView;
    public final SimpleDraweeView ivAvatar;
    public final View layoutContact;
    public final TextView tvContact;
    /**
     * tvName is also written by executeBindings, so text the activity puts here is replaced by the
     * account name, or cleared, on the next pass.
     */
    public final TextView tvName;
    public final ViewGroup layoutServices;
    public final ViewGroup layoutProjects;
    public final SimpleTableView tableView;
    /**
     * Labels for name, price and description, found by their binding_1 to binding_3 tags.
     */
    private final TextView mBoundView1;
    private final TextView mBoundView2;
    private final TextView mBoundView3;
    private Resource mResource;
    private boolean mDirty;

    public ActivityResourceDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.voiceView = (VoicePlayView) Views.find(root, "voice_view");
        this.ivAvatar = (SimpleDraweeView) root.findViewById(R.id.iv_avatar);
        this.layoutContact = Views.find(root, "layout_contact");
        this.tvContact = (TextView) root.findViewById(R.id.tv_contact);
        this.tvName = (TextView) root.findViewById(R.id.tv_name);
        this.layoutServices = (ViewGroup) Views.find(root, "layout_services");
        this.layoutProjects = (ViewGroup) Views.find(root, "layout_projects");
        this.tableView = (SimpleTableView) Views.find(root, "table_view");
        this.mBoundView1 = (TextView) root.findViewWithTag("binding_1");
        this.mBoundView2 = (TextView) root.findViewWithTag("binding_2");
        this.mBoundView3 = (TextView) root.findViewWithTag("binding_3");
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Passing null is allowed and clears all four bound texts on the next pass.
     */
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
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
        Resource resource = mResource;
        TextViewBindingAdapter.setText(mBoundView1, resource == null ? null : resource.getName());
        // The price text comes from Views.price applied to the resource's price; with no resource
        // the label is cleared instead.
        TextViewBindingAdapter.setText(mBoundView2, resource == null ? null : Views.price(resource.getPrice()));
        TextViewBindingAdapter.setText(mBoundView3, resource == null ? null : resource.getDescription());
        // A resource without an account clears the name rather than failing.
        TextViewBindingAdapter.setText(tvName, resource == null || resource.getAccount() == null
                ? null : resource.getAccount().getName());
    }
}
