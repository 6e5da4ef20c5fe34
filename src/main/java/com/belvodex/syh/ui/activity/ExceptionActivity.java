/*
 * Shows ExceptionFragment, configured by the "back", "content" and "appeal" extras. getTag depends
 * on getFragment having created the fragment.
 */
package com.belvodex.syh.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.common.ExceptionFragment;

public class ExceptionActivity extends BaseFragmentActivity {

    private boolean back = true;
    /**
     * getIntentExtra overwrites this initializer. getStringExtra returns null when "content" is
     * absent, so the empty-string default is not kept.
     */
    private String content = "";
    private boolean appeal = true;

    private ExceptionFragment fragment;

    @Override
    protected void getIntentExtra() {
        Intent intent = getIntent();
        // Both boolean extras default to true when absent, matching the field initializers.
        back = intent.getBooleanExtra("back",true);
        content = intent.getStringExtra("content");
        appeal = intent.getBooleanExtra("appeal",true);
    }

    @Override
    public Fragment getFragment() {
        fragment = ExceptionFragment.newInstance(back,content,appeal);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
