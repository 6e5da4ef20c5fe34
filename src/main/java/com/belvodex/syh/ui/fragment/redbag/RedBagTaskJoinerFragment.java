/*
 * Shows a paged list of the users who joined the red-bag mission whose id is passed to
 * newInstance. getIntentExtra reads that id from the bundle. initViews adds the list header and
 * the refresh and load-more listeners, and it fires the first request when the sign value is 2 and
 * the network is available. Each request posts a page number, the mission id and a page size of
 * 10, and one shared listener handles every reply. It replaces the rows on page 1, appends them on
 * later pages, and turns load-more off when fewer than 10 rows arrive.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagTaskInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class RedBagTaskJoinerFragment extends BaseFragment {
	private LoadMoreListView mListView;
	/**
	 * Filled from the "id" bundle entry and sent as missionRewardId.
	 */
	private int missionId;
	/**
	 * 1-based page counter: refresh resets it to 1 and load-more increments it before each
	 * request.
	 */
	private int page = 1;

	private RedBagJoinAdapter mAdapter;
	/**
	 * The same list object backs the adapter, so rows appended later show up after
	 * notifyDataSetChanged.
	 */
	private List<RedBagTaskInfo.DataListEntity> listJoiner = new ArrayList<>();
	private TextView tvJoin;

	@BindView(R.id.layout_refresh)
	SwipeRefreshLayout mRefresh;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	public static RedBagTaskJoinerFragment newInstance(int id) {

		RedBagTaskJoinerFragment mPageEditFragment = new RedBagTaskJoinerFragment();
		Bundle b = new Bundle();
		b.putInt("id", id);
		mPageEditFragment.setBundle(b);
		return mPageEditFragment;
	}
	@Override
	public void getIntentExtra() {
		missionId = getBundle().getInt("id");
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.redbag_joiner);
		View header = LayoutInflater.from(getMActivity()).inflate(R.layout.view_tab_list_header, null);
		tvJoin = (TextView) header.findViewById(R.id.tv_list_header);
		// Looked up through the activity rather than the fragment's own view.
		mListView = (LoadMoreListView) getMActivity().findViewById(R.id.lv_joiner);

		mListView.addHeaderView(header);
		ItemListener item = new ItemListener();
		mListView.setOnItemClickListener(item);

		mRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
										 R.color.refresh_color3, R.color.refresh_color4);
		// Turned on before the sign and network check, and only the response callbacks or an
		// offline pull turn it off.
		mRefresh.setRefreshing(true);

		if (VariableUtil.getSign() == 2 && getNet()) {
			progressShow(getFragmentTag());
			getJoiner();
		}

		mRefresh.setOnRefreshListener(new refreshListener());
		mListView.setOnLoadMoreListener(new loadListener());
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	private void getJoiner() {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page", String.valueOf(page));
		map.put("missionRewardId", String.valueOf(missionId));
		// This page size must match the "< 10" check in onResponse that decides whether another
		// page exists.
		map.put("count", String.valueOf(10));
		RequestUtil.postRequest(this, "http://mobile.redbag.example/app/missionReward/partInUserList", map,
				getFragmentTag(), lis);
	}

	private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			mRefresh.setRefreshing(false);
			RedBagTaskInfo taskInfo = info.fromJson(info.getJson(), RedBagTaskInfo.class);
			if (taskInfo != null) {
				List<RedBagTaskInfo.DataListEntity> list = taskInfo.getDataList();
				// A missing list counts as empty, so load-more is turned off, and on page 1 the
				// shown rows are cleared.
				if (list == null) list = new ArrayList<>();
				// With 10 rows returned, load-more stays enabled; with 7 rows, the list treats
				// this as the last page.
				if (list.size() < 10) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				// Page 1 builds a fresh adapter and sets the header total; later pages only append
				// and notify.
				if (page == 1) {
					listJoiner.clear();
					listJoiner.addAll(list);
					mAdapter = new RedBagJoinAdapter(getMActivity(), listJoiner);
					mListView.setAdapter(mAdapter);
					tvJoin.setText(HeliUtil.getFormatString(R.string.redbag_joiner_sum, taskInfo.getTotal()));
				} else {
					listJoiner.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			mRefresh.setRefreshing(false);
			// A non-success code stops load-more so the list does not keep requesting further
			// pages.
			if (mListView.getCanLoadMore()) mListView.setCanLoadMore(false);
		}

		@Override
		public void onErrorResponse() {
			mRefresh.setRefreshing(false);
			if (mListView.getCanLoadMore()) mListView.setCanLoadMore(false);
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private class ItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the header added in initViews, so data rows are offset by one:
			// position 3 reads listJoiner.get(2).
			if (position == 0) return;
			String userId = listJoiner.get(position - 1).getUserId();
			ArrayMap<String, Object> map = new ArrayMap<>();
			// parseInt throws NumberFormatException if the user id is not numeric.
			map.put("user", Integer.parseInt(userId));
			map.put("page", 6);
			startActivity(PageActivity.class, map);
		}
	}

	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			if (getNet()) {
				page = 1;
				getJoiner();
			} else {
				mRefresh.setRefreshing(false);
			}
		}
	}

	private class loadListener implements LoadMoreListView.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			if (getNet()) {
				// Incremented before the request, so the reply is handled as a later page and
				// appended.
				page++;
				getJoiner();
			} else {
				mListView.setCanLoadMore(false);
			}
		}
	}

	private class RedBagJoinAdapter extends CommonAdapter<RedBagTaskInfo.DataListEntity> {
		public RedBagJoinAdapter(Context context, List<RedBagTaskInfo.DataListEntity> datas) {
			super(context, R.layout.item_redbag_joiner, datas);
		}

		@Override
		protected void convert(ViewHolder holder, RedBagTaskInfo.DataListEntity info, int position) {
			holder.setImageUrl(R.id.iv_avatar, info.getAvaterUrl(), R.drawable.avatar_default);
			holder.setText(R.id.tv_title, info.getNickName());
			holder.setText(R.id.tv_time, info.getShowDate());
			// A non-numeric state string throws here.
			int state = Integer.parseInt(info.getState());
			// Every marker is hidden first because the holder's views are reused across rows; the
			// switch then shows exactly one state marker.
			holder.getView(R.id.iv_phone).setVisibility(View.GONE);
			holder.getView(R.id.iv_id).setVisibility(View.GONE);
			holder.getView(R.id.tv_state_confirm).setVisibility(View.GONE);
			holder.getView(R.id.tv_state_accept).setVisibility(View.GONE);
			holder.getView(R.id.tv_state_no_accept).setVisibility(View.GONE);
			holder.getView(R.id.tv_state_share).setVisibility(View.GONE);
			// For example, a state of 4 shows the accept marker, and a state of 7 falls to default
			// and shows the share marker.
			switch (state) {
				case 1:
				case 6:
					holder.getView(R.id.tv_state_confirm).setVisibility(View.VISIBLE);
					break;
				case 2:
				case 4:
					holder.getView(R.id.tv_state_accept).setVisibility(View.VISIBLE);
					break;
				case 3:
				case 5:
					holder.getView(R.id.tv_state_no_accept).setVisibility(View.VISIBLE);
					break;
				default:
					holder.getView(R.id.tv_state_share).setVisibility(View.VISIBLE);
			}

			// Any identity other than 1 or 2 leaves both icons hidden.
			if (info.getIdentity() == 1) {
				holder.getView(R.id.iv_phone).setVisibility(View.VISIBLE);
			} else if (info.getIdentity() == 2) {
				holder.getView(R.id.iv_id).setVisibility(View.VISIBLE);
			}
			// A null or empty invited value hides the line, so a reused row does not keep text
			// from an earlier item.
			if (info.getInvited() == null || info.getInvited().equals("")) {
				holder.getView(R.id.tv_content_read).setVisibility(View.GONE);
			} else {
				CharSequence withColor = HeliUtil
						.getTextWithColor(R.string.redbag_me_tips, R.color.black, info.getInvited());
				holder.setText(R.id.tv_content_read, withColor);
				holder.getView(R.id.tv_content_read).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_redbag_task_joiner;
	}
}
