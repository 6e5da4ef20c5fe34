/*
 * Shows a web page in a LoadingWebLayout, with the page and title chosen by the integer type
 * passed to newInstance. A type of -98 loads the nearby page with the stored area code appended,
 * -89 loads the team messages page, and any other value loads the activity page. An interceptor
 * opens NearActivity for addresses that start with strProject and hands every other address to the
 * system with ACTION_VIEW. Both back paths step back through the web history before leaving.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.activity.NearActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.webview.LoadingListener;
import com.belvodex.syh.view.webview.LoadingWebLayout;

public class ChatWebFragment extends BaseFragment {

	@BindView(R.id.layout_web)
    LoadingWebLayout layoutWeb;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;

	/**
	 * Prefix of in-page addresses that are sent to NearActivity instead of to an external app.
	 */
	private String strProject = "zlhl://projectsecond";

	private int intType;

	public static ChatWebFragment newInstance(int type) {
		ChatWebFragment fragment = new ChatWebFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		intType = this.getBundle().getInt("type");
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initViews() {
		// The type doubles as the conversation id passed to markReaded, so -98, -89 and other
		// values each mark their own conversation.
		IMHelper.markReaded(String.valueOf(intType));
		if (intType == -98) {
			tvTitle.setText(R.string.home_near);
			layoutWeb.loadUrl("http://mobile.app.example/app/projectSecond/letterWap?areaCode="
					+ SharedPreferencesUtil.getSharedString("areacode"));
		} else if (intType == -89) {
			tvTitle.setText(R.string.team_msg);
			layoutWeb.loadUrl("http://m.app.example/team/msg");
		} else {
			tvTitle.setText(R.string.msg_type_party);
			layoutWeb.loadUrl("http://mobile.app.example/app/activity/main");
		}
		tvRight.setText(R.string.find_closed);
		layoutWeb.addLoadingInterceptor(new LoadingListener() {

			@Override
			public void loading(String url) {
				if (url.startsWith(strProject)) {
					startActivity(NearActivity.class, null);
				} else {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
					// When no app can handle the address, the ActivityNotFoundException is caught
					// and logged, and nothing opens.
					try {
						startActivity(intent);
					} catch (android.content.ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@OnClick(R.id.btn_back)
	void backClick() {
		setReturn();
	}

	/**
	 * The right-hand button leaves at once, skipping the web history that btn_back walks through.
	 */
	@OnClick(R.id.btn_back_right)
	void closedClick() {
		backActivity();
	}

	@Override
	public boolean onBack() {
		// Returns false after stepping back in the web history and true when no history is left.
		// On the first page, for example, it returns true.
		boolean isBack = false;
		if (layoutWeb.canGoBack()) {
			layoutWeb.goBack();// 返回前一个页面
			isBack = false;
		} else {
			isBack = true;
		}
		return isBack;
	}

	/** 监听返回 **/
	private void setReturn() {
		/** 监听是否有上一个页面 **/
		if (layoutWeb.canGoBack()) {
			layoutWeb.goBack();// 返回前一个页面
		} else {
			backActivity();
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_web;
	}
}
