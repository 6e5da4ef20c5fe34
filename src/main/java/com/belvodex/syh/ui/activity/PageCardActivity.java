/*
 * Takes one string under the "img" key from the Intent and hands it to a new PageCardFragment.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.PageCardFragment;

/**
 * 描述  女神名片
 */
public class PageCardActivity extends BaseFragmentActivity {

	private PageCardFragment fragment;
	private String card;

	@Override
	protected void getIntentExtra() {
		// Null when the extra is absent; the fragment then receives null.
		card = getIntent().getStringExtra("img");
	}

	@Override
	public Fragment getFragment() {
		fragment = PageCardFragment.newInstance(card);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
