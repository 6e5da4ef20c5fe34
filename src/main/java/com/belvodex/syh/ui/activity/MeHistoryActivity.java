/*
 * Reads a badge flag from the launching Intent and hosts a MeHistoryActivityFragment built from
 * it, exposing that fragment's tag.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.MeHistoryActivityFragment;

/**
 * 内容 个人历史动态
 */
public class MeHistoryActivity extends BaseFragmentActivity {
	MeHistoryActivityFragment fragment;
	boolean isShow_OBSERVER = false;


	@Override
	protected void getIntentExtra() {
		// The Intent must carry extras, since getExtras returns null otherwise; a missing key
		// yields false.
		isShow_OBSERVER = getIntent().getExtras().getBoolean("MEACTIVITY_OBSERVER_SHOWBADGE");
	}

	@Override
	public Fragment getFragment() {
		fragment =
				MeHistoryActivityFragment.newInstance(isShow_OBSERVER);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
