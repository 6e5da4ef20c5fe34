/*
 * Shows a team's notices in a paged list with pull-to-refresh and load-more, fetching ten items
 * per page. onCreate subscribes to the shared event bus before any view exists. initViews builds
 * the adapter over listNotice on first creation, and on later calls reloads page 1 only if a bus
 * event has set isRefresh. Both list listeners change page and call getTeamNotice, whose response
 * handler either replaces the list (page 1) or appends to it. Leaving by the back button or the
 * back key posts a TeamEvent with the first notice's content, or an empty string when none are
 * loaded.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.TeamNoticeAdapter;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TeamNoticeInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TeamNoticeFragment extends BaseFragment {

	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_null)
	TextView tvNull;
	@BindView(R.id.lv_notice)
	LoadMoreListView lvNotice;
	@BindView(R.id.layout_refresh)
	SwipeRefreshLayout layoutRefresh;

	/**
	 * Team whose notices are requested; read from bundle key "team" and also passed on to the
	 * detail and add screens.
	 */
	private int teamId;

	/**
	 * Read from bundle key "type"; the value 1 shows the add button, and it is forwarded unchanged
	 * to the detail screen.
	 */
	private int intType;

	/**
	 * Page number sent with each request; refresh resets it to 1, load-more increments it, and the
	 * response handler checks it to choose between replacing and appending.
	 */
	private int page = 1;

	/**
	 * Set in onCreate so that initViews does its one-time setup only on its first call after
	 * creation.
	 */
	private boolean isCreate;
	/**
	 * Set by bus events 14 and 16 and consumed by the next initViews call, which then reloads from
	 * page 1.
	 */
	private boolean isRefresh;

	private List<TeamNoticeInfo> listNotice = new ArrayList<>();
	private TeamNoticeAdapter mAdapter = null;

	public static TeamNoticeFragment newInstance(int teamid, int type) {
		TeamNoticeFragment fragment = new TeamNoticeFragment();
		Bundle b = new Bundle();
		b.putInt("team", teamid);
		b.putInt("type", type);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		teamId = b.getInt("team");
		intType = b.getInt("type");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class)
				.subscribe(new Action1<Event>() {
					@Override
					public void call(Event o) {
						// Events that are not TeamEvent, and TeamEvent codes other than 12, 13, 14
						// and 16, are ignored.
						if (o instanceof TeamEvent) {
							TeamEvent event = (TeamEvent) o;
							switch (event.getEvent()) {
								case 12:
									int userId = event.getUserid();
									ArrayMap<String, Object> map = new ArrayMap<>();
									// The page value handed to PageActivity depends on whether the
									// tapped user is the current user (4) or someone else (6).
									if (userId == VariableUtil.getUser()) {
										map.put("page", 4);
									} else {
										map.put("page", 6);
									}
									map.put("user", userId);
									startActivity(PageActivity.class, map);
									break;
								case 13:
									// The position indexes listNotice directly, so it has to refer
									// to the list as currently loaded.
									int position = event.getPosition();
									startFragment(TeamNoticeDetailFragment
											.newInstance(
													listNotice.get(position),
													intType, teamId));
									break;
								case 14:
								// These events do not reload at once; they only mark the list
								// stale, and the reload happens when initViews next runs.
								case 16:
									isRefresh = true;
									break;
							}
						}
					}
				});
		addSub(sub);
	}

	@OnClick(R.id.tv_back)
	void backClick() {
		TeamEvent event = new TeamEvent(5);
		// The notice passed back is the first item of the most recent page-1 load, or an empty
		// string for an empty list.
		if (listNotice.isEmpty()) {
			event.setNotice("");
		} else {
			event.setNotice(listNotice.get(0).getContent());
		}
		RxBusHelper.getInstance().post(event);
		back();
	}

	@Override
	protected void initViews() {
		if (isCreate) {
			isCreate = false;
			tvTitle.setText(R.string.team_notice);
			layoutRefresh.setColorSchemeResources(R.color.refresh_color1,
					R.color.refresh_color2, R.color.refresh_color3,
					R.color.refresh_color4);
			// The adapter shares listNotice itself, so clearing or adding to it followed by
			// notifyDataSetChanged updates the list on screen.
			mAdapter = new TeamNoticeAdapter(getMActivity(), listNotice);
			lvNotice.setAdapter(mAdapter);
			if (getNet()) {
				getTeamNotice();
			}
			if (intType == 1) {
				ivRight.setVisibility(View.VISIBLE);
				ivRight.setImageResource(R.drawable.notice_add);
			} else {
				ivRight.setVisibility(View.GONE);
			}
		} else if (isRefresh) {
			isRefresh = false;
			if (getNet()) {
				page = 1;
				getTeamNotice();
			}
		}
		// Listeners are set on every initViews call, not only the first, and each call replaces
		// the earlier instances.
		lvNotice.setOnLoadMoreListener(new loadListener());
		layoutRefresh.setOnRefreshListener(new refreshListener());
	}

	@Override
	public boolean onBack() {
		TeamEvent event = new TeamEvent(5);
		if (listNotice.isEmpty()) {
			event.setNotice("");
		} else {
			event.setNotice(listNotice.get(0).getContent());
		}
		RxBusHelper.getInstance().post(event);
		return super.onBack();
	}

	/**
	 * 打开添加公告页面
	 */
	@OnClick(R.id.iv_right)
	void rightClick() {
		startFragment(InputMoreFragment.newInstance(3, "", String
				.valueOf(teamId)));
	}

	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			if (getNet()) {
				// Page 1 makes the response handler clear the old items before adding. When
				// offline, the spinner is stopped here because no response will arrive to stop it.
				page = 1;
				getTeamNotice();
			} else {
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	private class loadListener implements LoadMoreListView.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			if (getNet()) {
				// The page is advanced before the request is sent. When offline, load-more is
				// turned off instead of being retried.
				page++;
				getTeamNotice();
			} else {
				lvNotice.setCanLoadMore(false);
			}
		}
	}

	/********************************************************************************************
	 ********************************************* 网络请求 *************************************
	 ********************************************************************************************/
	private void getTeamNotice() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamId", String.valueOf(teamId));
		map.put("page", String.valueOf(page));
		// Ten per page; the response handler compares against the same 10 to decide whether more
		// pages may exist.
		map.put("count", String.valueOf(10));
		RequestUtil
				.postRequest(this,
						"http://mobile.app.example//app/team/queryAnnouncements", map,
						getFragmentTag(), lisNotice);
	}

	private RequestUtil.OnResponseListener lisNotice = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<TeamNoticeInfo>> token = new TypeToken<List<TeamNoticeInfo>>() {};
			String json = info.getJson();
			List<TeamNoticeInfo> list = info.fromJson(json,
					"dataList", token);
			if (list == null) list = new ArrayList<>();
			// A page shorter than 10 is treated as the last one. For example, 7 items on page 3
			// turns load-more off, while exactly 10 leaves it on.
			if (list.size() < 10) {
				lvNotice.setCanLoadMore(false);
			} else {
				lvNotice.setCanLoadMore(true);
			}
			// Only page-1 responses stop the refresh spinner, clear the old items and set the
			// empty text; later pages are only appended.
			if (page == 1) {
				layoutRefresh.setRefreshing(false);
				listNotice.clear();
				if (list.isEmpty()) {
					tvNull.setVisibility(View.VISIBLE);
				} else {
					tvNull.setVisibility(View.GONE);
				}
			}
			listNotice.addAll(list);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			// Stops the spinner and disables load-more; page keeps whatever value it was given
			// before the request.
			layoutRefresh.setRefreshing(false);
			if (lvNotice.getCanLoadMore()) {
				lvNotice.setCanLoadMore(false);
			}
		}

		@Override
		public void onErrorResponse() {
			layoutRefresh.setRefreshing(false);
			if (lvNotice.getCanLoadMore()) {
				lvNotice.setCanLoadMore(false);
			}
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	@Override
	public int getLayout() {
		return R.layout.fragment_team_notice;
	}
}
