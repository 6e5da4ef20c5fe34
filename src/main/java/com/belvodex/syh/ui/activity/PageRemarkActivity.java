/*
 * Copies a user id, nickname and remark from the Intent extras into a new PageRemarkFragment, in
 * that argument order.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.PageRemarkFragment;

/**
 * 内容  主页备注
 */
public class PageRemarkActivity extends BaseFragmentActivity {

    private PageRemarkFragment fragment;
    private int userId;
    private String name;
    private String remark;


    @Override
    protected void getIntentExtra() {
        Bundle b = getIntent().getExtras();
        userId = b.getInt("user");
        // Nickname and remark become null when their keys are absent, and user becomes 0; all
        // three are read from one Bundle that must exist.
        name = b.getString("nickname");
        remark = b.getString("remark");
    }

    @Override
    public Fragment getFragment() {
        fragment = PageRemarkFragment.newInstance(userId, name, remark);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
