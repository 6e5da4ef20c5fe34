/*
 * Forwards a project id, an int origin marker and a tag string from the Intent extras into a new
 * MutualProjectFragment.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.mutual.MutualProjectFragment;

/**
 * 描述  项目 关联参数
 */
public class MutualProjectActivity extends BaseFragmentActivity {


	private String projectId = "";   //项目的id
	private int intFrom = 0;   // 跳转标记
	private String tag;

	private MutualProjectFragment fragment;

	@Override
	protected void getIntentExtra() {
		Bundle b = getIntent().getExtras();
		// getString returns null for a missing key, replacing the empty-string default, so the
		// fragment can receive null; a missing "from" gives 0.
		projectId = b.getString("project_id");
		intFrom = b.getInt("from");
		tag = b.getString("fragment_tag");

	}

	@Override
	public Fragment getFragment() {
		fragment = MutualProjectFragment.newInstance(projectId, intFrom, tag);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
