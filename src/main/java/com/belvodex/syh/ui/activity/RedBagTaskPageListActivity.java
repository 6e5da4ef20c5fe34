/*
 * Reads a user id from the Intent and hosts a RedBagTaskPageListFragment built from it.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskPageListFragment;

public class RedBagTaskPageListActivity extends BaseFragmentActivity {
    private BaseFragment fragment;
    private int userid;

    @Override
    protected void getIntentExtra() {
        // Read with getIntExtra, so a missing key or missing extras both give 0 rather than
        // failing.
        userid = getIntent().getIntExtra("user", 0);

    }

    @Override
    public Fragment getFragment() {
        fragment = RedBagTaskPageListFragment.newInstance(userid);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
