package com.belvodex.syh.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ScreenManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * 只承载一个fragment的activity基类：getFragment()给出的fragment放在R.id.fragment里
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and popped in onDestroy, so ScreenManager tracks only live activities.
        ScreenManager.getScreenManager().pushActivity(this);
        setContentView(R.layout.layout_fragment);
        // The extras are read first, because getFragment builds the fragment from them.
        getIntentExtra();
        Fragment fragment = getFragment();
        // After a restore the fragment manager has put the old fragment back already.
        if (savedInstanceState == null) {
            // The first fragment goes on the back stack too: BaseFragment.back() pops the stack
            // while it holds more than one entry and closes the activity at the last one.
            FragmentTransaction fgmTransaction = getSupportFragmentManager().beginTransaction();
            fgmTransaction.replace(R.id.fragment, fragment, getTag());
            fgmTransaction.addToBackStack(getTag());
            fgmTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 获取初始化数据，在getFragment之前调用
     */
    protected void getIntentExtra() {
    }

    /**
     * Back goes to the fragment shown in R.id.fragment: when its onBack returns true it goes one
     * screen back (or closes the activity); false means the fragment has handled it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof BaseFragment) {
            BaseFragment base = (BaseFragment) fragment;
            if (base.onBack()) {
                base.back();
            }
        } else {
            ScreenManager.getScreenManager().popActivity(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment instanceof FragmentWindowFocusChanged) {
                ((FragmentWindowFocusChanged) fragment).onWindowFocusChanged();
            }
        }
    }

    /**
     * YOUMENG: only the session is counted here; the hosted BaseFragment reports its own page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results on to the Umeng share SDK so its share and login callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenManager.getScreenManager().popActivity(this);
    }

    /**
     * 承载的fragment
     *
     * @return fragment
     */
    public abstract Fragment getFragment();

    /**
     * 承载的fragment的标签
     *
     * @return 标签
     */
    public abstract String getTag();
}
