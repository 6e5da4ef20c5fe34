/*
 * Opens one of two list fragments depending on the "from" extra. getIntentExtra reads "type" and
 * "from". getFragment sends sources 1 to 3 to HelpBusinessFragment with the source itself, and
 * source 4 to HelpReleasedFragment with the type. getTag uses whichever fragment was built.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.help.HelpBusinessFragment;
import com.belvodex.syh.ui.fragment.help.HelpReleasedFragment;

/**
 * 求助列表
 */

public class HelpMeListActivity extends BaseFragmentActivity {

    private int intType;
    private int intFrom;

    BaseFragment fragment;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        intType = bundle.getInt("type");
        intFrom = bundle.getInt("from");
    }

    @Override
    public Fragment getFragment() {
        // Only from values 1 to 4 assign a fragment. For example, from 2 gives
        // HelpBusinessFragment.newInstance(2); any other source leaves the field unassigned.
        switch (intFrom) {
            case 1:
            case 2:
            case 3:
                fragment = HelpBusinessFragment.newInstance(intFrom);
                break;
            case 4:
                // intType matters only on this path; for sources 1 to 3 it is read but unused.
                fragment = HelpReleasedFragment.newInstance(intType);
                break;
        }
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
