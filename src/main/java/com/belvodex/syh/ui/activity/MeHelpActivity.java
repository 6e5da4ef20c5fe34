/*
 * Hosts a single MeHelpFragment; BaseFragmentActivity calls getFragment before getTag and uses
 * that tag for both the transaction and the back-stack entry.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.help.MeHelpFragment;

/**
 * 我的求助
 */
public class MeHelpActivity extends BaseFragmentActivity {

	private MeHelpFragment fragment;

	@Override
	public Fragment getFragment() {
		fragment = MeHelpFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		// Valid only after getFragment.
		return fragment.getFragmentTag();
	}
}
