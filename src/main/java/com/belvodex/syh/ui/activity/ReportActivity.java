/*
 * Reads a report type, a report option id and a target id from the Intent extras and passes them,
 * in that order, to a new ReportFragment.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.common.ReportFragment;

public class ReportActivity extends BaseFragmentActivity {
	/**
	 * 举报的类型
	 */
	private int reportType = 0;
	/**
	 * 点击那个选项进行举报
	 */
	private String reportId = "";

	/**
	 * 标记项目id or 文章id or 代号
	 */
	private String flagid;

	private ReportFragment fragment;


	@Override
	protected void getIntentExtra() {
		Bundle b = getIntent().getExtras();
		reportType = b.getInt("type", 0);
		// Missing string keys yield null, overriding the empty default of reportId; the type keeps
		// 0 by explicit default.
		reportId = b.getString("report_id");
		flagid = b.getString("id");
	}

	@Override
	public Fragment getFragment() {
		fragment = ReportFragment.newInstance(reportType, reportId, flagid);
		return fragment;
	}

	@Override
	public String getTag() {
		return fragment.getFragmentTag();
	}
}
