/*
 * Reads an int under "type" from the Intent extras and hosts a PageEditFragment configured by it.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.PageEditFragment;

/**
 * 内容 主页编写界面
 */
public class PageEditActivity extends BaseFragmentActivity {
    private PageEditFragment fragment;
    private int intType;


    @Override
    protected void getIntentExtra() {
        // A missing key yields 0; the Intent must still carry an extras bundle or this call fails.
        intType = getIntent().getExtras().getInt("type");
    }

    @Override
    public Fragment getFragment() {
        fragment = PageEditFragment.newInstance(intType);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
