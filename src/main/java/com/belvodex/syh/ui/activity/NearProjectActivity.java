/*
 * Reads a project id and an origin marker straight from the Intent and passes both, origin first,
 * into a new NearProjectFragment.
 */
package com.belvodex.syh.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.found.NearProjectFragment;

public class NearProjectActivity extends BaseFragmentActivity {
    private BaseFragment fragment;
    private String projectId = "";
    //跳转的fragment的标记
    private int from;

    @Override
    protected void getIntentExtra() {
        Intent intent = getIntent();
        // getStringExtra gives null when absent, replacing the empty default; a missing "from"
        // falls back to 1, and neither call needs an extras bundle to exist.
        projectId = intent.getStringExtra("project_id");
        from = intent.getIntExtra("from", 1);
    }

    @Override
    public Fragment getFragment() {
        fragment = NearProjectFragment.newInstance(from, projectId);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
