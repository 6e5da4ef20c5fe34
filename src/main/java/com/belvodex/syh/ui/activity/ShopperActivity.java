/*
 * Hosts a MeShopperFragment: getFragment creates a fresh one per call and keeps it in the field
 * getTag reads, so getTag must come after getFragment.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeShopperFragment;

public class ShopperActivity extends BaseFragmentActivity{

	MeShopperFragment fragment;
	
	@Override
	public Fragment getFragment() {
		fragment = MeShopperFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}

}
