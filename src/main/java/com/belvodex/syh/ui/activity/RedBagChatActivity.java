/*
 * Reads a nickname, avatar, amount, title, user id and type flag from the Intent extras and passes
 * all six, in that order, to RedBagChatOpenFragment.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagChatOpenFragment;

/**
 * 内容 打开红包详情现金详情和红包详情
 */
public class RedBagChatActivity extends BaseFragmentActivity {
	private BaseFragment fragment;
	private String name;
	private String avatar;
	private String amount;
	private String title;
	private int userid;
	private int flag;


	@Override
	protected void getIntentExtra() {
		Bundle  b = getIntent().getExtras();
		 // Strings become null and the two ints 0 when keys are missing; amount is read as a
		 // string, not a number.
		 name = b.getString("nickname");
		 avatar = b.getString("avatar");
		 amount = b.getString("amount");
		 title = b.getString("title");
		 userid = b.getInt("user");
		 flag = b.getInt("type");
	}

	@Override
	public Fragment getFragment() {
		fragment = RedBagChatOpenFragment.newInstance( name ,  avatar ,  amount ,  title ,  userid , flag );
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}

}
