/*
 * Hosts one of four team fragments selected by the "type" extra. Each receives the team id, and
 * some also get the "team_in" flag, the "denied" value or the caption flag. getIntentExtra fills
 * these fields before getFragment picks the fragment, whose tag getTag then returns.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.team.MemberManageFragment;
import com.belvodex.syh.ui.fragment.team.TeamDynamicFragment;
import com.belvodex.syh.ui.fragment.team.TeamMemberFragment;
import com.belvodex.syh.ui.fragment.team.TeamNoticeFragment;

public class TeamDynamicActivity extends BaseFragmentActivity{

	int type;
	int teamId;
	boolean inTeam;
	int denied;
	/** 1 when the viewer leads the team (may add notices) */
	int caption;
	
	BaseFragment fragment;
	
	@Override
	protected void getIntentExtra() {
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		teamId = bundle.getInt("team");
		inTeam = bundle.getBoolean("team_in");
		denied = bundle.getInt("denied");
		caption = bundle.getInt("caption");
	}
	
	@Override
	public Fragment getFragment() {
		// Type 1 builds TeamMemberFragment, 2 TeamDynamicFragment, 3 TeamNoticeFragment and 4
		// MemberManageFragment; any other value, including a missing "type" read as 0, leaves
		// fragment unchanged.
		switch (type) {
		case 1:
			fragment = TeamMemberFragment.newInstance(teamId);
			break;
		case 2:
			fragment = TeamDynamicFragment.newInstance(teamId, inTeam, denied);
			break;
		case 3:
			fragment = TeamNoticeFragment.newInstance(teamId, caption);
			break;
		case 4:
			fragment = MemberManageFragment.newInstance(teamId);
			break;
		}
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}

}
