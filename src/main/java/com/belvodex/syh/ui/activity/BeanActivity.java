/*
 * Hosts BeanListFragment. getTag returns the tag of the instance that getFragment created, so it
 * depends on getFragment having run first.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.BeanListFragment;

/**
 * 欢迎币说明
 */
public class BeanActivity extends BaseFragmentActivity {

    BeanListFragment fragment;

    @Override
    public Fragment getFragment() {
        fragment = BeanListFragment.newInstance();
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
