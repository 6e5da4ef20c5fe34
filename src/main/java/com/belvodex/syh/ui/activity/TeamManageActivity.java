/*
 * Hosts a TeamManageFragment built from the TeamDetailInfo passed as the serializable
 * "team_detail" extra. getIntentExtra casts it into detailInfo before getFragment hands it on, and
 * getTag returns the tag of the fragment last built.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.entites.TeamDetailInfo;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.team.TeamManageFragment;

public class TeamManageActivity extends BaseFragmentActivity{

	private TeamManageFragment fragment;
	
	private TeamDetailInfo detailInfo;
	
	@Override
	protected void getIntentExtra() {
		detailInfo = (TeamDetailInfo) getIntent().getSerializableExtra("team_detail");
	}
	
	@Override
	public Fragment getFragment() {
		fragment = TeamManageFragment.newInstance(detailInfo);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
