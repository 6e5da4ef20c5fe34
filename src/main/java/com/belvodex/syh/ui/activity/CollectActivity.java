/*
 * Hosts MeCollectFragment. getTag returns the tag of the instance created in getFragment, so it
 * must run after getFragment.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeCollectFragment;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseFragmentActivity {

    private MeCollectFragment fragment;

    @Override
    public Fragment getFragment() {
        fragment = MeCollectFragment.newInstance();
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
