/*
 * Hosts HelpConditionFragment. getTag reads the tag of the instance getFragment created, so
 * getFragment must run first.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.search.HelpConditionFragment;

public class HelpConditionActivity extends BaseFragmentActivity {

    private HelpConditionFragment fragment;

    @Override
    public Fragment getFragment() {
        fragment = HelpConditionFragment.newInstance();
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
