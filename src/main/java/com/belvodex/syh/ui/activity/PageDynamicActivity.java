/*
 * Reads a user id and a dynamic-type int from the Intent extras and builds a PageDynamicFragment
 * with them in that order.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.PageDynamicFragment;

/**
 * 描述 主页-动态 开始页面
 */
public class PageDynamicActivity extends BaseFragmentActivity {
	private int userId;
	private int type;
	private PageDynamicFragment fragment;

	@Override
	protected void getIntentExtra() {

		Bundle b = getIntent().getExtras();
		// Both keys fall back to 0 when missing, but absent extras would leave b null.
		userId = b.getInt("user");
		type = b.getInt("dynamic");
	}


	@Override
	public Fragment getFragment() {
		fragment = PageDynamicFragment.newInstance(userId , type);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
