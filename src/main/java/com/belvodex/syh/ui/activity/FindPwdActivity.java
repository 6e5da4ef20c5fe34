/*
 * Hosts FindPwdAccountFragment, the first step of password recovery. getTag reads the tag of the
 * instance built in getFragment, so getFragment must run first.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.login.FindPwdAccountFragment;

/**
 * 忘记密码
 */
public class FindPwdActivity extends BaseFragmentActivity {

    private FindPwdAccountFragment fragment;

    @Override
    public Fragment getFragment() {
        fragment = FindPwdAccountFragment.newInstance();
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
