/*
 * Chooses among three fragments based on a release type, an optional serialized TeamDetailInfo and
 * a team id read from the Intent.
 */
package com.belvodex.syh.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvodex.syh.entites.TeamDetailInfo;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.mutual.ReleaseStateFragment;
import com.belvodex.syh.ui.fragment.team.TeamCreateFragment;
import com.belvodex.syh.ui.fragment.team.TeamCreatePromptFragment;

/**
 * 描述 项目发布Activity
 */
public class ProjectReleaseActivity extends BaseFragmentActivity {
	private int releaseType;
	private BaseFragment fragment;
	private TeamDetailInfo info;
	private int teamId;

	@Override
	protected void getIntentExtra() {
		Intent i = getIntent();
		// Without the "release_type" extra the type is 4, the first branch below; a missing team
		// detail gives null info and a missing team gives 0.
		releaseType = i.getIntExtra("release_type", 4);
		info = (TeamDetailInfo) i.getSerializableExtra("team_detail");
		teamId = i.getIntExtra("team", 0);
	}

	@Override
	public Fragment getFragment() {
		// Type 4 always passes 0 as the team id, while 2 and 3 pass teamId; every other type takes
		// the team creation path, choosing the prompt fragment when info is null.
		if (releaseType == 4) {
			// 默认选择界面
			fragment = ReleaseStateFragment.newInstance(releaseType, 0);
		} else if (releaseType == 2 || releaseType == 3) {
			fragment = ReleaseStateFragment.newInstance(releaseType, teamId);
		} else {
			if (info == null) {
				fragment = TeamCreatePromptFragment.newInstance();
			} else {
				fragment = TeamCreateFragment.newInstance(info);
			}
		}
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
