/*
 * Reads a task id from the Intent and hosts a RedBagTaskSendFragment built with it.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskSendFragment;

/**
 * 描述 红包任务发布
 */
public class RedBagTaskSendActivity extends BaseFragmentActivity {

    private int taskId;

    private BaseFragment fragment;

    @Override
    protected void getIntentExtra() {
        // Falls back to 0 when "task" is absent; the fragment receives that 0 directly.
        taskId = getIntent().getIntExtra("task", 0);
    }

    @Override
    public Fragment getFragment() {
        fragment = RedBagTaskSendFragment.newInstance(taskId);
        return fragment;
    }

    @Override
    public String getTag() {
        // Depends on getFragment having stored fragment first.
        return fragment.getFragmentTag();
    }
}
