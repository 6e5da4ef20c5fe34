/*
 * Reads a user id from the Intent and hosts a RedBagChatSendFragment for it.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagChatSendFragment;

public class RedBagSendActivity extends BaseFragmentActivity{

	BaseFragment fragment;
	private int userid;

	@Override
	protected void getIntentExtra() {
		// getIntExtra falls back to 0 when "user" is missing and needs no extras bundle.
		userid = getIntent().getIntExtra("user" , 0);
	}

	@Override
	public Fragment getFragment() {
		fragment = RedBagChatSendFragment.newInstance(userid);
		return fragment;
	}
	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
