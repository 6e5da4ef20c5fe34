/*
 * Opens the detail screen for one dynamic. The "type", "dynamic" and "fragment_tag" extras are
 * read from the intent bundle and passed unchanged to DynamicDetailFragment. getTag depends on
 * getFragment having built it.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.team.DynamicDetailFragment;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseFragmentActivity {

    DynamicDetailFragment fragment;

    int intType;
    String dynamicId;
    String tag;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        // A missing "type" yields 0, and a missing dynamic id or tag yields null; both are passed
        // on as they are.
        intType = bundle.getInt("type");
        dynamicId = bundle.getString("dynamic");
        tag = bundle.getString("fragment_tag");
    }

    @Override
    public Fragment getFragment() {
        fragment = DynamicDetailFragment.newInstance(intType,dynamicId,tag);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
