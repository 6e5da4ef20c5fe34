/*
 * Hosts a MeSubscribeFragment; getFragment builds a new instance on each call and stores it for
 * getTag, which therefore must run after getFragment.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeSubscribeFragment;

/** 
 * 订阅Activity
 */
public class SubscribeActivity extends BaseFragmentActivity{
	private MeSubscribeFragment fragment;

	@Override
	public Fragment getFragment() {
		fragment = MeSubscribeFragment.newInstance();
		return fragment;
	}
	
	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
