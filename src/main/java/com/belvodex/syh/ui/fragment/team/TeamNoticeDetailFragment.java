/*
 * Read-only view of one team notice, with an edit action when the type is 1. The fields come from
 * the bundle written by newInstance, and initViews draws them. Editing opens InputMoreFragment.
 * The bus subscription made in onCreate takes the resulting TeamEvent(15), stores the new text and
 * posts TeamEvent(16).
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.TeamNoticeInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.util.VariableUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 公告详情。type 1（管理者）可修改：修改稿经 InputMoreFragment 发布，回来的 TeamEvent(15) 更新本页，
 * 并发 TeamEvent(16) 让公告列表重新加载。
 */
public class TeamNoticeDetailFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_img)
	ImageView ivImg;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_notice)
	TextView tvNotice;

	/**
	 * A value of 1 shows the edit action; any other value hides it.
	 */
	private int intType;
	/**
	 * Passed to InputMoreFragment as a string when editing.
	 */
	private int teamId;
	private int userId;
	private String strName;
	private String strAvatar;
	private String strTime;
	/**
	 * Kept current by event 15, so a redraw in initViews shows the edited text.
	 */
	private String strContent;

	/**
	 * TeamNoticeInfo is not parcelable, so its fields travel one by one in the bundle.
	 */
	public static TeamNoticeDetailFragment newInstance(TeamNoticeInfo info, int type, int teamid) {
		TeamNoticeDetailFragment fragment = new TeamNoticeDetailFragment();
		Bundle b = new Bundle();
		b.putInt("user", info.getUserId());
		b.putString("name", info.getName());
		b.putString("avatar", info.getAvatarUrl());
		b.putString("time", info.getShowDate());
		b.putString("content", info.getContent());
		b.putInt("type", type);
		b.putInt("team", teamid);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		userId = b.getInt("user");
		strName = b.getString("name");
		strAvatar = b.getString("avatar");
		strTime = b.getString("time");
		strContent = b.getString("content");
		intType = b.getInt("type");
		teamId = b.getInt("team");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			@Override
			public void call(Event o) {
				if (o instanceof TeamEvent) {
					TeamEvent event = (TeamEvent) o;
					if (event.getEvent() == 15) {
						strContent = event.getNotice();
						// The view may not be bound when the event arrives; the stored strContent
						// is drawn later by initViews.
						if (tvNotice != null) {
							tvNotice.setText(strContent);
						}
						RxBusHelper.getInstance().post(new TeamEvent(16));
					}
				}
			}
		});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.team_notice);
		if (intType == 1) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(R.string.page_edit);
		} else {
			tvRight.setVisibility(View.GONE);
		}
		ImageLoaderHelper.setImageLoader(strAvatar, ivImg, R.drawable.avatar_default);
		tvName.setText(strName);
		tvTime.setText(strTime);
		tvNotice.setText(strContent);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_team_notice_detail;
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.tv_right)
	void editClick() {
		// Mode 3, with the current text as the draft and the team id as the extra argument.
		startFragment(InputMoreFragment.newInstance(3, strContent, String.valueOf(teamId)));
	}

	@OnClick(R.id.layout_user)
	void userClick() {
		ArrayMap<String, Object> map = new ArrayMap<>();
		// Page 4 when the notice author is the signed-in user, 6 otherwise.
		map.put("page", userId == VariableUtil.getUser() ? 4 : 6);
		map.put("user", userId);
		startActivity(PageActivity.class, map);
	}
}
