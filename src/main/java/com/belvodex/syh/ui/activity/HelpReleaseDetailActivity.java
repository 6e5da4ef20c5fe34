/*
 * Reads the "id" and "type" extras and hosts a HelpMeReleaseDetailFragment built from them. getTag
 * delegates to that fragment's getFragmentTag, so getFragment must have created the fragment
 * first.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.help.HelpMeReleaseDetailFragment;

/**
 * 助力发起人页面
 */
public class HelpReleaseDetailActivity extends BaseFragmentActivity {

    private String id;
    private int type;
    HelpMeReleaseDetailFragment fragment;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        // Yields 0 when the "type" extra is missing.
        type = bundle.getInt("type");
    }

    @Override
    public Fragment getFragment() {
        fragment = HelpMeReleaseDetailFragment.newInstance(id, type);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
