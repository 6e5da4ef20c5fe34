/*
 * Paged, searchable list of a team's members. queryMember posts teamId, page, a count of 10 and
 * the search key. lisMember rebuilds the list on page 1 and appends on later pages. Searching,
 * clearing the box and pull-to-refresh reset page to 1, while load-more increments it. Each row's
 * type drives clicks: 0 is a member, 1 the leader, and 2 and 3 are header rows inserted only on
 * page 1.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.MemberAdapter;
import com.belvodex.syh.entites.MemberInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队成员（只读）：队长在前，其后是成员，可按名字搜索，点击打开个人主页
 */
public class TeamMemberFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.layout_clear)
	ClearEditText layoutClear;
	@BindView(R.id.layout_refresh)
	SwipeRefreshLayout layoutRefresh;
	@BindView(R.id.lv_member)
	LoadMoreListView lvMember;
	@BindView(R.id.tv_null)
	TextView tvNull;

	private int teamId;
	/**
	 * 1-based page of the last request; lisMember uses page == 1 to choose between replacing and
	 * appending.
	 */
	private int page = 1;
	/**
	 * Search keyword sent as name; a refresh keeps the current keyword, and clearing the box
	 * resets it.
	 */
	private String strKey;
	/**
	 * Set only in onCreate and cleared by the first initViews, so only that first call queries;
	 * later initViews calls rebuild the adapter over the existing listMember.
	 */
	private boolean isCreate;

	private MemberAdapter mAdapter = null;
	private List<MemberInfo> listMember = new ArrayList<>();

	public static TeamMemberFragment newInstance(int id) {
		TeamMemberFragment fragment = new TeamMemberFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("team", id);
		fragment.setBundle(bundle);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		teamId = getBundle().getInt("team");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.member_title);
		layoutClear.setHint(R.string.member_search_hint);
		layoutClear.setSearch();
		layoutRefresh.setColorSchemeResources(R.color.refresh_color1,
				R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
		mAdapter = new MemberAdapter(getMActivity(), listMember);
		lvMember.setAdapter(mAdapter);
		lvMember.setOnItemClickListener(new itemListener());
		layoutClear.setEditTextListener(new editchangeListener());
		layoutClear.setOnSearchListener(new editsearchListener());
		layoutRefresh.setOnRefreshListener(new refreshListener());
		lvMember.setOnLoadMoreListener(new loadListener());
		if (isCreate) {
			isCreate = false;
			if (getNet()) {
				queryMember();
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_team_member;
	}

	@Override
	public boolean onBack() {
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		return super.onBack();
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		back();
	}

	private class itemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes listMember directly, header rows included.
			MemberInfo info = listMember.get(position);
			// Header rows (types 2 and 3) are not people.
			if (info.getType() == 0 || info.getType() == 1) {
				ArrayMap<String, Object> map = new ArrayMap<>();
				map.put("user", info.getUserId());
				// Page 4 when the row is the signed-in user, 6 otherwise.
				map.put("page", info.getUserId() == VariableUtil.getUser() ? 4 : 6);
				startActivity(PageActivity.class, map);
			}
		}
	}

	private class editchangeListener implements ClearEditText.EditTextInter {
		@Override
		public void onEditTextInter(String str) {
			// Clearing the box reloads without a keyword.
			if (TextUtils.isEmpty(str) && getNet()) {
				page = 1;
				strKey = "";
				queryMember();
			}
		}
	}

	private class editsearchListener implements ClearEditText.SearchListener {
		@Override
		public void OnSearchListener(String str) {
			// The search is dropped unless HeliUtil.keyMatch accepts the text.
			if (HeliUtil.keyMatch(str) && getNet()) {
				page = 1;
				strKey = str;
				queryMember();
			}
		}
	}

	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			if (getNet()) {
				page = 1;
				queryMember();
			} else {
				// Without network the refresh spinner is stopped at once.
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	private class loadListener implements LoadMoreListView.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			if (getNet()) {
				page++;
				queryMember();
			} else {
				// Without network, load-more is switched off rather than left pending.
				lvMember.setCanLoadMore(false);
			}
		}
	}

	private void queryMember() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamId", String.valueOf(teamId));
		map.put("page", String.valueOf(page));
		map.put("count", String.valueOf(10));
		map.put("name", strKey);
		RequestUtil.postRequest(this, "https://mobile.team.example/app/team/members", map,
				getFragmentTag(), lisMember);
	}

	private RequestUtil.OnResponseListener lisMember = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			// total is read as a string and only formatted into the title.
			String count = info.fromJson(info.getJson(), "total", String.class);
			tvTitle.setText(HeliUtil.getFormatString(R.string.member_manger_title_num, count));
			TypeToken<List<MemberInfo>> token = new TypeToken<List<MemberInfo>>() {
			};
			List<MemberInfo> list = info.fromJson(info.getJson(), "dataList", token);
			if (list == null) {
				list = new ArrayList<>();
			}
			// Checked on the raw page before headers are added: a full page of 10 allows another
			// load, and 9 or fewer ends loading.
			lvMember.setCanLoadMore(list.size() >= 10);
			for (MemberInfo item : list) {
				// Type 1 marks the leader row, 0 an ordinary member.
				item.setType(item.getIsLeader() == 1 ? 1 : 0);
			}
			if (page == 1) {
				layoutRefresh.setRefreshing(false);
				// The captain header goes before a leading leader, the member header after him;
				// without a leader only the member header leads.
				if (!list.isEmpty()) {
					if (list.get(0).getIsLeader() == 1) {
						MemberInfo caption = new MemberInfo();
						caption.setType(3);
						list.add(0, caption);
						// Worked case: [leader, A, B] becomes [captain header, leader, A, B],
						// whose size 4 is over 2, and then [captain header, leader, member header,
						// A, B]; a lone leader stays [captain header, leader] with no member
						// header.
						if (list.size() > 2) {
							addMember(list, 2);
						}
					} else {
						addMember(list, 0);
					}
				}
				// Cleared only on page 1, after the headers are already in the new list, so later
				// pages append below them.
				listMember.clear();
				if (list.isEmpty()) {
					// An empty first page disables pull-to-refresh and shows the empty text.
					layoutRefresh.setEnabled(false);
					tvNull.setVisibility(View.VISIBLE);
				} else {
					layoutRefresh.setEnabled(true);
					tvNull.setVisibility(View.GONE);
				}
			}
			listMember.addAll(list);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			layoutRefresh.setRefreshing(false);
			// After a rejected or failed call, load-more is switched off so the list stops asking.
			if (lvMember.getCanLoadMore()) {
				lvMember.setCanLoadMore(false);
			}
		}

		@Override
		public void onErrorResponse() {
			layoutRefresh.setRefreshing(false);
			if (lvMember.getCanLoadMore()) {
				lvMember.setCanLoadMore(false);
			}
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/**
	 * Inserts an empty type-2 row, the member header, at index.
	 */
	private void addMember(List<MemberInfo> list, int index) {
		MemberInfo member = new MemberInfo();
		member.setType(2);
		list.add(index, member);
	}
}
