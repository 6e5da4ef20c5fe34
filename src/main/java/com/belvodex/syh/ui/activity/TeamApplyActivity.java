/*
 * Hosts a TeamApplyFragment for the team id taken from the "team_id" string extra; getTag returns
 * the tag of the fragment getFragment created.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.team.TeamApplyFragment;

/** 
 * 组队申请Activity
 */
public class TeamApplyActivity extends BaseFragmentActivity {
	
	private BaseFragment fragment;
	private String teamId;
	
	@Override
	protected void getIntentExtra() {
		Bundle b = getIntent().getExtras();
		teamId =  b.getString("team_id");
	}
	
	@Override
	public Fragment getFragment() {
		// The fragment is built only once, so later calls return the same instance even if teamId
		// has since changed.
		if (fragment == null) {
			fragment = TeamApplyFragment.newInstance(teamId);
		}
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
