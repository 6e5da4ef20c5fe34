/*
 * Hosts a HelpSimpleFragment built from the "id" and "type" extras. Each getFragment call makes a
 * new instance, and getTag reads getFragmentTag from the latest one, so it needs getFragment to
 * have run.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.help.HelpSimpleFragment;

/**
 * 助力单个页面
 */
public class HelpSimpleActivity extends BaseFragmentActivity {

    private String strId;
    private int intType;
    HelpSimpleFragment fragment;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        strId = bundle.getString("id");
        intType = bundle.getInt("type");
    }

    @Override
    public Fragment getFragment() {
        fragment = HelpSimpleFragment.newInstance(strId, intType);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
