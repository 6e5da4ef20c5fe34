/*
 * Hosts an ImportContactFragment that needs no extras. getFragment creates it once and returns the
 * same instance on later calls.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.contact.ImportContactFragment;

/**
 * 从通讯录添加朋友页面
 */
public class ImportContactActivity extends BaseFragmentActivity {

    private BaseFragment fragment;

    @Override
    public Fragment getFragment() {
        // Lazy creation keeps one fragment per activity, so getTag always reads the instance that
        // was returned.
        if (fragment == null) {
            fragment = ImportContactFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
