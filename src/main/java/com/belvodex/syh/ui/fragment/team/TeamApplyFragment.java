/*
 * Shows a team's pending join applications one at a time and lets the captain pass, deny or ignore
 * the one on screen. queryApply fetches the first page of up to 10 into listApply, and showApply
 * draws element 0 or the empty state. deal posts the chosen action for element 0 and stores the
 * toast text in doneText. lisDeal reads doneText to show the toast, to post TeamEvent(9) after a
 * pass and to drop element 0. When the local list runs out it fetches page 1 again, so the
 * server's next pending applications appear.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 入队申请处理：依次显示待处理的申请，可通过、拒绝或忽略；处理完一条后显示下一条。
 */
public class TeamApplyFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.layout_item)
	View layoutItem;
	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_reason)
	TextView tvReason;
	@BindView(R.id.btn_allow)
	Button btnAllow;
	@BindView(R.id.btn_refuse)
	Button btnRefuse;
	@BindView(R.id.tv_null)
	TextView tvNull;

	/**
	 * Team id from the bundle, sent with the query and with each decision.
	 */
	private String teamId;
	/**
	 * Queue of applications still to handle; index 0 is the one on screen and the one every action
	 * targets.
	 */
	private List<ApplyInfo> listApply = new ArrayList<>();
	/**
	 * The string shown as a toast once the current application is handled.
	 */
	private int doneText;

	/**
	 * One pending application as the server lists it.
	 */
	private static class ApplyInfo {
		String applicationId;
		int userId;
		String name;
		String avatarUrl;
		String joinReason;
		String showDate;
	}

	public static TeamApplyFragment newInstance(String teamId) {
		TeamApplyFragment fragment = new TeamApplyFragment();
		Bundle b = new Bundle();
		b.putString("team_id", teamId);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		teamId = getBundle().getString("team_id");
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.apply_join_team);
		tvRight.setText(R.string.apply_ignore);
		// On a fresh open the list is empty, so the card and the ignore action stay hidden until
		// the query answers; if the list is already filled it is redrawn, not fetched again.
		if (listApply.isEmpty()) {
			layoutItem.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
			if (getNet()) {
				queryApply();
			}
		} else {
			showApply();
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_team_apply;
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.iv_avatar)
	void avatarClick() {
		// No application is shown, so there is no user to open.
		if (listApply.isEmpty()) {
			return;
		}
		ArrayMap<String, Object> map = new ArrayMap<>();
		// Opens the applicant's page in PageActivity using the userId of the shown entry.
		map.put("page", 6);
		map.put("user", listApply.get(0).userId);
		startActivity(PageActivity.class, map);
	}

	@OnClick(R.id.btn_allow)
	void allowClick() {
		deal("http://mobile.teamapp.example/app/team/passJoinTeamApplication", R.string.apply_allow_done);
	}

	@OnClick(R.id.btn_refuse)
	void refuseClick() {
		deal("http://mobile.teamapp.example/app/team/denyJoinTeamApplication", R.string.apply_refuse_done);
	}

	@OnClick(R.id.tv_right)
	void ignoreClick() {
		deal("http://mobile.teamapp.example/app/team/ignoreJoinTeamApplication", R.string.apply_ignore_done);
	}

	private void showApply() {
		// Empty list: hide the card and the ignore action and show the empty-state text instead.
		if (listApply.isEmpty()) {
			layoutItem.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
			tvNull.setVisibility(View.VISIBLE);
			return;
		}
		ApplyInfo info = listApply.get(0);
		ImageLoaderHelper.setImageLoader(info.avatarUrl, ivAvatar, R.drawable.avatar_default);
		tvName.setText(info.name);
		tvTime.setText(info.showDate);
		tvReason.setText(info.joinReason);
		tvNull.setVisibility(View.GONE);
		layoutItem.setVisibility(View.VISIBLE);
		tvRight.setVisibility(View.VISIBLE);
	}

	private void queryApply() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamId", teamId);
		map.put("page", String.valueOf(1));
		map.put("count", String.valueOf(10));
		RequestUtil.postRequest(this, "http://mobile.teamapp.example/app/team/queryJoinTeamApplication", map,
				getFragmentTag(), lisQuery);
	}

	private void deal(String url, int done) {
		// With nothing to act on or no network, no request is sent and doneText keeps its old
		// value.
		if (listApply.isEmpty() || !getNet()) {
			return;
		}
		// Stored before the request so lisDeal knows which action succeeded; it also serves as the
		// action tag, since apply_allow_done is what triggers the team refresh event.
		doneText = done;
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamId", teamId);
		map.put("applicationId", listApply.get(0).applicationId);
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisDeal);
	}

	private RequestUtil.OnResponseListener lisQuery = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<ApplyInfo>> token = new TypeToken<List<ApplyInfo>>() {
			};
			List<ApplyInfo> list = info.fromJson(info.getJson(), "dataList", token);
			// The list is replaced, not appended; a null dataList leaves it empty, and showApply
			// then shows the empty state.
			listApply.clear();
			if (list != null) {
				listApply.addAll(list);
			}
			showApply();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private RequestUtil.OnResponseListener lisDeal = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			HeliUtil.setToast(doneText);
			// A member joined, so the team's member count and list are stale.
			if (doneText == R.string.apply_allow_done) {
				RxBusHelper.getInstance().post(new TeamEvent(9));
			}
			// Drops the handled entry so showApply moves to the next one; with 3 entries, one
			// decision leaves 2 and the former index 1 is drawn.
			listApply.remove(0);
			if (listApply.isEmpty()) {
				// The first page is done; look for more.
				queryApply();
			} else {
				showApply();
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};
}
