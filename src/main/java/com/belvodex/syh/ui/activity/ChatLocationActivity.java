/*
 * Shows a chat location from the "latitude" and "longitude" string extras. getIntentExtra reads
 * them, getFragment builds the fragment from them, and getTag depends on getFragment having run.
 */
package com.belvodex.syh.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.chat.ChatLocationFragment;

/**
 * 聊天位置
 */
public class ChatLocationActivity extends BaseFragmentActivity {

    private ChatLocationFragment fragment;

    // 经纬度
    private String strLatitude;
    private String strLongitude;

    @Override
    protected void getIntentExtra() {
        Intent intent = getIntent();
        strLatitude = intent.getStringExtra("latitude");
        strLongitude = intent.getStringExtra("longitude");
    }

    @Override
    public Fragment getFragment() {
        // Order matters here: longitude is passed first and latitude second, the reverse of the
        // reading order above.
        fragment = ChatLocationFragment.newInstance(strLongitude,strLatitude);
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
