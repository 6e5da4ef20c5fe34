/*
 * Hosts a NearItemFragment for the user id from the "user" int extra, which defaults to 0.
 * getFragment passes a fixed first argument of 2 along with that id, and getTag returns the new
 * fragment's tag.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.found.NearItemFragment;

public class UserLookActivity extends BaseFragmentActivity{

	private int userid;
	private BaseFragment fragment;
    
	@Override
	protected void getIntentExtra() {
		userid = getIntent().getIntExtra("user", 0);
	}
	
	@Override
	public Fragment getFragment() {
		fragment = NearItemFragment.newInstance(2, userid);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}

}
