/*
 * Hosts a SpreadFragment configured from the "type", "project_id" and "user" extras, which
 * getIntentExtra copies into fields before getFragment passes them on; getTag reads the fragment
 * last stored.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.contact.SpreadFragment;

public class SpreadActivity extends BaseFragmentActivity {

	/** 类型 */
	private int intType;
	/** 项目id  */
	private String projectId;
	/** 用户id */
	private int userId;
	
	private SpreadFragment fragment;
	
	@Override
	protected void getIntentExtra() {
		Bundle b = getIntent().getExtras();
		intType = b.getInt("type");
		projectId = b.getString("project_id");
		// Bundle.getInt yields 0 when "type" or "user" is absent.
		userId = b.getInt("user");
	}
	
	@Override
	public Fragment getFragment() {
		fragment = SpreadFragment.newInstance(intType, projectId, userId);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
