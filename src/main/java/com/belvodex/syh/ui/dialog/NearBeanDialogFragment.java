/*
 * A dialog with three choices, each of which dismisses it first: open the VIP payment page in
 * WebCopartnerActivity, open TaskActivity, or simply close. Click handlers are bound through
 * ButterKnife in onCreateView. newInstance returns one shared static instance while it exists, and
 * onDestroy clears it.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.TaskActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseDialogFragment;

public class NearBeanDialogFragment extends BaseDialogFragment {
    private static NearBeanDialogFragment mNearBeanDialogFragment = null;

    public static NearBeanDialogFragment newInstance() {
        // Repeated calls return the same object until it is destroyed.
        if (mNearBeanDialogFragment == null) {
            mNearBeanDialogFragment = new NearBeanDialogFragment();
        }

        return mNearBeanDialogFragment;
    }

    @OnClick(R.id.tv_vip)
    void clickVip() {
        dismissAllowingStateLoss();
        ArrayMap<String, Object> map = new ArrayMap<>();
        // A fixed page address is passed under the "url" key of the extras map.
        map.put("url", "http://m.app.example/pay/vip");
        startActivity(WebCopartnerActivity.class, map);
    }

    @OnClick(R.id.tv_task)
    void clickTask() {
        dismissAllowingStateLoss();
        // No extras are passed to TaskActivity.
        startActivity(TaskActivity.class, null);
    }

    @OnClick(R.id.tv_cancel)
    void cancelClick() {
        dismissAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_near_bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field only when it points to this instance keeps a newer instance from
        // being dropped.
        if (mNearBeanDialogFragment == this) {
            mNearBeanDialogFragment = null;
        }
    }
}
