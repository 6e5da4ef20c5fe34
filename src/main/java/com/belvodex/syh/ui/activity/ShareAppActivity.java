/*
 * Hosts a ShareAddFragment: each getFragment call builds a new one and stores it, and getTag reads
 * that stored fragment, so getTag must follow getFragment.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.ShareAddFragment;

public class ShareAppActivity extends BaseFragmentActivity {

	private ShareAddFragment fragment;
	
	@Override
	public Fragment getFragment() {
		fragment = ShareAddFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}

}
