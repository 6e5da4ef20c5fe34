/*
 * Hosts one search screen chosen by the integer "type" extra: getIntentExtra copies the extras
 * into fields, getFragment builds the matching fragment into the shared fragment field, and getTag
 * returns that fragment's tag. getIntentExtra must run before getFragment, and getFragment before
 * getTag, which reads the field getFragment sets.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.found.NearSubscribeFragment;
import com.belvodex.syh.ui.fragment.search.SearchDynamicFragment;
import com.belvodex.syh.ui.fragment.search.SearchFragment;
import com.belvodex.syh.ui.fragment.search.SearchHelpFragment;
import com.belvodex.syh.ui.fragment.search.SearchProjectFragment;
import com.belvodex.syh.ui.fragment.search.SearchSpreadFragment;
import com.belvodex.syh.ui.fragment.search.SearchTeamFragment;

/**
 * 搜索中心界面
 */
public class SearchActivity extends BaseFragmentActivity {

	/** 类型 */
	private int intType;
	/** 关键词 */
	private String key;
	/** 地区 */
	private String area;
	/** 分类 */
	private String category;
	/**  融资阶段 */
	private String stage;
	/** 帮助分类 */
	private String help;
	/** 时间 */
	private String time;
	
	private BaseFragment fragment;
	
	@Override
	protected void getIntentExtra() {
		Bundle b = getIntent().getExtras();
		intType = b.getInt("type");
		key = b.getString("key");
		area = b.getString("area");
		category = b.getString("category");
		stage = b.getString("stage");
		help = b.getString("help");
		// The "date" extra is stored as time; key, area, category, stage, help and time reach a
		// fragment only in case 7.
		time = b.getString("date");
	}
	
	@Override
	public Fragment getFragment() {
		// A missing "type" reads as 0 and opens SearchFragment. Any value outside 0 to 7 leaves
		// fragment as it was, which is null on a first call. Cases 1 to 5 start with an empty
		// keyword.
		switch (intType) {
		case 0:
			fragment = SearchFragment.newInstance();
			break;
		case 1:
			fragment = SearchProjectFragment.newInstance("", null);
			break;
		case 2:
			fragment = SearchDynamicFragment.newInstance("");
			break;
		case 3:
			fragment = SearchTeamFragment.newInstance("");
			break;
		case 4:
			fragment = SearchSpreadFragment.newInstance("");
			break;
		case 5:
			fragment = SearchHelpFragment.newInstance("");
			break;
		case 6:
			fragment = NearSubscribeFragment.newInstance();
			break;
		case 7:
			fragment = SearchHelpFragment.newInstance(key, area, stage, category, help, time);
			break;
		}
		return fragment;
	}
	
	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
