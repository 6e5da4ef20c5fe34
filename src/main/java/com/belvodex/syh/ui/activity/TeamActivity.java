/*
 * Hosts a TeamDetailFragment for the team id read from the "team" int extra, which defaults to 0
 * when absent; getIntentExtra must fill teamId before getFragment builds the fragment whose tag
 * getTag returns.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.team.TeamDetailFragment;

/** 
 * 组队详情Activity
*/
public class TeamActivity extends BaseFragmentActivity {

	private int teamId;
	private TeamDetailFragment fragment;
	
	@Override
	protected void getIntentExtra() {
		teamId = getIntent().getIntExtra("team", 0);
	}
	
	@Override
	public Fragment getFragment() {
		fragment = TeamDetailFragment.newInstance(teamId);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
