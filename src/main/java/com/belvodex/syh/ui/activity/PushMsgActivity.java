/*
 * Shows an empty layout and pops itself from ScreenManager right away, first starting LogoActivity
 * when MainHomeActivity is not among the tracked screens.
 */
package com.belvodex.syh.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.R;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.ui.base.BaseActivity;

public class PushMsgActivity extends BaseActivity {
    @Override
    public int getLayout() {
        // The empty view_null layout is enough because this screen only redirects in onCreate.
        return R.layout.view_null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate so the base setup runs first; when MainHomeActivity is
        // present nothing new is started.
        if (ScreenManager.getScreenManager().isThere(MainHomeActivity.class))
            ScreenManager.getScreenManager().popActivity(this);
        else {
            startActivity(new Intent(this, LogoActivity.class));
            ScreenManager.getScreenManager().popActivity(this);
        }
    }

    @Override
    public String getMobclickAgent() {
        return getString(R.string.push_start);
    }
}
