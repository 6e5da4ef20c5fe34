/*
 * Picks one of two mutual fragments from an int type in the Intent extras, passing a user id only
 * to the hall variant.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.mutual.MutualHallFragment;
import com.belvodex.syh.ui.fragment.mutual.MutualTeamFragment;

/**
 * 描述 互助 - 关联参数
 */
public class MutualActivity extends BaseFragmentActivity {

	private int type;
	private int userId;
	private BaseFragment fragment;

	@Override
	protected void getIntentExtra() {
		Bundle b = getIntent().getExtras();
		// Each key has its own default: type falls back to 1, which selects the hall fragment, and
		// user falls back to 0.
		type = b.getInt("type", 1);
		userId = b.getInt("user", 0);
	}

	@Override
	public Fragment getFragment() {
		// Any type other than 1 yields the team fragment, and userId is not passed on.
		if (type == 1) {
			fragment = MutualHallFragment.newInstance(userId);
		} else {
			fragment = MutualTeamFragment.newInstance();
		}

		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
