package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeAuthorFragment;

/**
 * 个人认证
 */
public class MeAuthorActivity extends BaseFragmentActivity {

	private MeAuthorFragment fragment;
	private int intType;

	@Override
	protected void getIntentExtra() {
		// The type decides which refresh event the fragment posts after submitting; 0 when absent.
		intType = getIntent().getIntExtra("type", 0);
	}

	@Override
	public Fragment getFragment() {
		fragment = MeAuthorFragment.newInstance(intType);
		return fragment;
	}

	@Override
	public String getTag() {
		// Valid only after getFragment.
		return fragment.getFragmentTag();
	}
}
