/*
 * Reads the "type" and "id" extras in getIntentExtra and builds a HelpReleaseFragment from them in
 * getFragment. getTag returns the Fragment tag of that instance, so it needs getFragment to have
 * run first.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.help.HelpReleaseFragment;

/**
 * 助力发起页面
 */
public class HelpReleaseActivity extends BaseFragmentActivity {

    private int type;
    private String id;
    HelpReleaseFragment fragment;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 when "type" is absent.
        type = bundle.getInt("type");
        id = bundle.getString("id");
    }

    @Override
    public Fragment getFragment() {
        fragment = HelpReleaseFragment.newInstance(type, id);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getTag();
    }
}
