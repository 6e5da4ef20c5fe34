/*
 * Hosts a TaskFragment that getFragment creates anew on each call and stores, so getTag, which
 * reads that field, must follow getFragment.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.me.TaskFragment;

/** 
 * 任务界面
*/
public class TaskActivity extends BaseFragmentActivity {

	private TaskFragment fragment;
	
	@Override
	public Fragment getFragment() {
		fragment = TaskFragment.newInstance();
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
