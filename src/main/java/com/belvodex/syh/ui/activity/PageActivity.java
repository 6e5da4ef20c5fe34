/*
 * Reads a page marker and a user id from the Intent extras and hosts a PageFragment built from
 * both.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.PageFragment;

/**
 * 描述  三个圈子
 */
public class PageActivity extends BaseFragmentActivity {
	/**
	 * 从谁跳转过来的时候的标记
	 */
	private int intFrom = 0;
	private int userid = 0 ;
	private PageFragment fragment;

	@Override
	protected void getIntentExtra() {
		Bundle b = getIntent().getExtras();
		// Keys "page" and "user" default to 0 when missing; the extras bundle itself must be
		// present.
		intFrom = b.getInt("page");
		userid =  b.getInt("user");
	}

	@Override
	public Fragment getFragment() {
		fragment = PageFragment.newInstance(intFrom , userid);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
