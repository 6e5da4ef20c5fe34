/*
 * Binds the my-publish layout, exposing its tab layout and view pager and taking no variables.
 * Views are resolved by resource name once, in the constructor. After that the binding only tracks
 * the dirty flag, which invalidateAll raises and executeBindings clears, both under the instance
 * lock.
 */
package com.belvodex.syh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

/** The binding of layout/activity_my_publish.xml (MyPublishActivity), written by hand: the data binding compiler does not run in this build. */
public class MyPublishBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private boolean mDirty;

    public MyPublishBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Either lookup gives null when the layout lacks that id; the casts do not reject null.
        this.tabLayout = (TabLayout) Views.find(root, "tab_layout");
        this.viewPager = (ViewPager) Views.find(root, "view_pager");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
    }
}
