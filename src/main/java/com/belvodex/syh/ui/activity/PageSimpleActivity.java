/*
 * Reads a string id from the Intent and hosts a PageSimpleFragment built around it.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.PageSimpleFragment;

/**
 * 内容 简化后的用户主页Activity
 */
public class PageSimpleActivity extends BaseFragmentActivity {

	PageSimpleFragment fragment;
	private String strId;

	@Override
	protected void getIntentExtra() {
		// Read with getStringExtra, so a missing id becomes null without needing extras to exist.
		strId=getIntent().getStringExtra("id");
	}

	@Override
	public Fragment getFragment() {
		fragment = PageSimpleFragment.newInstance(strId);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
