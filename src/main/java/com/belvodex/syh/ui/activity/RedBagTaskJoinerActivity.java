/*
 * Reads an int id from the Intent and hosts a RedBagTaskJoinerFragment for it.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskJoinerFragment;

/**
 * 描述 参与的人数
 */
public class RedBagTaskJoinerActivity extends BaseFragmentActivity {
	private int id ;

	private RedBagTaskJoinerFragment fragment;

	@Override
	protected void getIntentExtra() {
		// Unlike the sibling task screens, this one reads the key "id", not "task"; missing, it
		// gives 0.
		id = getIntent().getIntExtra("id", 0);
	}

	@Override
	public Fragment getFragment() {
		fragment = RedBagTaskJoinerFragment.newInstance(id);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
