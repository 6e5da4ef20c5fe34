/*
 * Hosts a LetterFragment with no extras. getTag returns that fragment's getFragmentTag and
 * requires getFragment to have been called first.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.chat.LetterFragment;

/**
 * 信件页面
 */
public class LetterActivity extends BaseFragmentActivity {

    private BaseFragment fragment;

    @Override
    public Fragment getFragment() {
        fragment = LetterFragment.newInstance();
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
