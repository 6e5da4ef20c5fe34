/*
 * Hosts HelpListFragment. Unlike the sibling activities, getTag asks the created fragment for its
 * Fragment tag, and it requires getFragment to have run.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.help.HelpListFragment;

public class HelpListActivity extends BaseFragmentActivity {

    BaseFragment fragment;

    @Override
    public Fragment getFragment() {
        fragment = HelpListFragment.newInstance();
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getTag();
    }
}
