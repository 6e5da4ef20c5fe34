/*
 * Hosts a NearFragment created without arguments and returns that fragment's own tag.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.found.NearFragment;

public class NearActivity extends BaseFragmentActivity {
	private BaseFragment fragment;

	@Override
	public Fragment getFragment() {
		fragment = NearFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		// Valid only after getFragment has assigned fragment; before that the field is null.
		return fragment.getFragmentTag();
	}
}
