package com.belvodex.syh.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 首页：四个tab
 */
public class MainHomeActivity extends FragmentActivity {

    public void setFragmentChange(int index) {
    }

    public void chatDoubleListener() {
    }
}
