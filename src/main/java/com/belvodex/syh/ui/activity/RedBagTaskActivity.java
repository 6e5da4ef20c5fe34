/*
 * Hosts an argument-free RedBadTaskFragment and returns its tag.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBadTaskFragment;

/**
 * 内容 红包任务
 */
public class RedBagTaskActivity extends BaseFragmentActivity {

	RedBadTaskFragment fragment;

	@Override
	public Fragment getFragment() {
		fragment=RedBadTaskFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		// Uses the fragment stored by getFragment, so that must run first or this dereferences
		// null.
		return fragment.getFragmentTag();
	}

}
