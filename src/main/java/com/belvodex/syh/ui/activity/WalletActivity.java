/*
 * Hosts a MeWalletFragment that getFragment creates on the first call and returns on every later
 * call; getTag reads that fragment, so it needs getFragment to have run.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeWalletFragment;

/**
 * 钱包Activity
 */
public class WalletActivity extends BaseFragmentActivity {

	private MeWalletFragment fragment;
	
	@Override
	public Fragment getFragment() {
		if (fragment == null) {
			fragment = MeWalletFragment.newInstance();
		}
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}

}
