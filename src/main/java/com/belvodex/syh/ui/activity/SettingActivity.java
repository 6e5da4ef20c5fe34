/*
 * Hosts a single SettingFragment; BaseFragmentActivity calls getFragment first, then getTag, whose
 * value names both the fragment transaction and the back-stack entry.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.SettingFragment;

/**
 * 设置
 */
public class SettingActivity extends BaseFragmentActivity {

	private SettingFragment fragment;

	@Override
	public Fragment getFragment() {
		fragment = SettingFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		// Valid only after getFragment.
		return fragment.getFragmentTag();
	}
}
