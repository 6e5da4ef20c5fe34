/*
 * Screen for editing the remark name shown for another user. It receives the user id, nickname and
 * current remark through a bundle, displays them, and on save posts the edited remark to the
 * server. newInstance stores the arguments, getIntentExtra reads them back into fields, initViews
 * fills the views, and saveClick validates the text before addRemark sends it. When the request
 * succeeds, lisShare updates the locally stored friend name, announces the change on the event bus
 * and closes the screen.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ClearEditText;

public class PageRemarkFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.et_remark)
	ClearEditText etRemark;
	@BindView(R.id.tv_nick)
	TextView tvNick;

	private int userId;
	private String strName, strRemark;// 昵称和备注

	/**
	 * The three bundle keys written here are the ones getIntentExtra reads, so renaming a key on
	 * only one side loses that value.
	 */
	public static PageRemarkFragment newInstance(int user, String name,
			String remark) {
		PageRemarkFragment fragment = new PageRemarkFragment();
		Bundle b = new Bundle();
		b.putInt("user", user);
		b.putString("nickname", name);
		b.putString("remark", remark);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		userId = b.getInt("user");
		strName = b.getString("nickname");
		strRemark = b.getString("remark");
	}

	@Override
	public void initViews() {
		tvTitle.setText(R.string.page_remark);
		tvRight.setText(R.string.page_save);
		etRemark.setEditText(strRemark);
		tvNick.setText(strName);
		etRemark.setHint(R.string.register_nickname_hint);
	}

	@OnClick({ R.id.iv_back })
	void backClick() {
		HeliUtil.setHideInput(getMActivity(), etRemark);
		back();
	}

	@Override
	public boolean onBack() {
		HeliUtil.setHideInput(getMActivity(), etRemark);
		return super.onBack();
	}

	/**
	 * Nothing is sent when remarkMatch rejects the text or getNet returns false; the keyboard is
	 * hidden only once the text passes the check.
	 */
	@OnClick(2131428065)
	void saveClick() {
		strRemark = etRemark.getEditText();
		if (HeliUtil.remarkMatch(strRemark)) {
			HeliUtil.setHideInput(getMActivity(), etRemark);
			if (getNet())
				addRemark();
		}
	}

	private void addRemark() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("targetUserId", String.valueOf(userId));
		map.put("content", strRemark);
		RequestUtil.postRequest(this, "http://mobile.app-server.example/app/user/addRemarkName", map, getFragmentTag(),
				lisShare);
	}

	/**
	 * 备注请求
	 */
	private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo requestInfo) {
			// An empty remark makes the local friend name fall back to the nickname: clearing the
			// field stores strName, yet the posted event still carries the empty remark.
			if (TextUtils.isEmpty(strRemark))
				DBHelper.getInstance().updateFriendName(userId, strName);
			else
				DBHelper.getInstance().updateFriendName(userId, strRemark);
			PageEvent event = new PageEvent(2);
			event.setNick(strRemark);
			RxBusHelper.getInstance().post(event);
			back();
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	@Override
	public int getLayout() {
		return R.layout.fragment_page_remark;
	}
}
