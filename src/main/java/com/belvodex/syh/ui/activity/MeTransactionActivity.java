/*
 * Reads an int type under the "fragment_tag" key and hosts a MeTransactionFragment built from that
 * type.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeTransactionFragment;

/**
 * 内容 我的交易
 */
public class MeTransactionActivity extends BaseFragmentActivity {
	int FRAGMENT_TYPE;
	MeTransactionFragment fragment;

	@Override
	protected void getIntentExtra() {
		// The key is read as an int; an absent key gives 0, while absent extras make getExtras
		// return null.
		FRAGMENT_TYPE = getIntent().getExtras().getInt("fragment_tag");
	}

	@Override
	public Fragment getFragment() {
		fragment = MeTransactionFragment.newInstance(FRAGMENT_TYPE);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
