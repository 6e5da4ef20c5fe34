/*
 * Opens a detail screen for one sale or buy entry. The "type", "id" and "from" extras are read
 * from the bundle, and "type" picks which detail fragment getFragment builds. getTag reads the
 * chosen fragment's tag.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.help.HelpMeBuyDetailFragment;
import com.belvodex.syh.ui.fragment.help.HelpMeSaleDetailFragment;

public class HelpBusinessDetailActivity extends BaseFragmentActivity {

    private int intType;
    private String id;
    private int intFrom;

    BaseFragment fragment;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        intType = bundle.getInt("type");
        id = bundle.getString("id");
        // "from" is used only by the buy branch.
        intFrom = bundle.getInt("from");
    }

    @Override
    public Fragment getFragment() {
        // Only types 0 and 1 assign a fragment. Any other value, including a missing "type" read
        // as 0 and therefore treated as a sale, takes the matching case or none at all.
        switch (intType) {
            // 卖单
            case 0:
                fragment = HelpMeSaleDetailFragment.newInstance(id);
                break;
            // 买单
            case 1:
                // For example, type 1 with id "x" and from 2 gives
                // HelpMeBuyDetailFragment.newInstance("x", 2).
                fragment = HelpMeBuyDetailFragment.newInstance(id, intFrom);
                break;
        }

        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
