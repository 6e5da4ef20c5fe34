/*
 * Reads a user id and an answer id from the Intent and builds a RedBagTaskAnswerFragment from
 * both.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskAnswerFragment;

/**
 * 描述  我的答案详情
 */
public class RedBagTaskAnswerActivity extends BaseFragmentActivity {

	private BaseFragment fragment;
	/**
	 * 回答人id
	 */
	private int userId;
	private String answerId;

	@Override
	protected void getIntentExtra() {
		userId = getIntent().getIntExtra("user", 0);
		// The user id falls back to 0 while the answer id becomes null if absent; the answer id is
		// a string, not an int.
		answerId = getIntent().getStringExtra("id");
	}

	@Override
	public Fragment getFragment() {
		fragment = RedBagTaskAnswerFragment.newInstance(userId, answerId);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}

}
