/*
 * Hosts a MeMoneyFragment that takes no arguments and reports its tag.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeMoneyFragment;

public class MoneyActivity extends BaseFragmentActivity {
	private MeMoneyFragment fragment;

	@Override
	public Fragment getFragment() {
		fragment = MeMoneyFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		// Relies on getFragment having assigned the field first; otherwise fragment is null here.
		return fragment.getFragmentTag();
	}

}
