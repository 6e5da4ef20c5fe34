/*
 * Lists the user's dynamic notifications page by page and sends a tapped notice to its detail
 * screen. getDynamic asks for pages of 10: refresh resets page to 1, load-more increments it, and
 * lisDyna replaces or appends the list and uses the page size to decide whether more can load.
 * Tapping an item stores its ids, sends a deletion check, and at once marks the notice read. The
 * check's callback shows a deleted dialog or opens DynamicDetailActivity, and the read callback
 * removes the notice.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.DynamicMsgAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.DynamicMsgInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.DynamicDetailActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DynamicNoticeFragment extends BaseFragment {
	@BindView(R.id.lv_notice)
	LoadMoreListView lvDynamic;
	@BindView(R.id.layout_refresh_notice)
	SwipeRefreshLayout layoutRefresh;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_null)
	TextView tvNull;

	/**
	 * One-based page number sent with each request. onLoadMore raises it before the request, and
	 * onErrorResponse lowers it again on failure.
	 */
	private int page = 1;
	private DynamicMsgAdapter mAdapter = null;
	/**
	 * Backing list shared with mAdapter. Every change to it is followed by notifyDataSetChanged.
	 */
	private List<DynamicMsgInfo> listDynamic = new ArrayList<>();
	/**
	 * Taken from the last tapped item and read later by the request builders and callbacks, so a
	 * second tap before the responses arrive replaces the values they use.
	 */
	private String projectId, msgId;

	public static DynamicNoticeFragment newInstance() {
		DynamicNoticeFragment fragment = new DynamicNoticeFragment();
		return fragment;
	}

	@Override
	protected void initViews() {
		// -99 is the conversation id for these notices. lisRead deletes the same conversation once
		// the list runs empty.
		IMHelper.markReaded(String.valueOf(-99));
		layoutRefresh.setColorSchemeResources(R.color.refresh_color1,
				R.color.refresh_color2, R.color.refresh_color3,
				R.color.refresh_color4);
		mAdapter = new DynamicMsgAdapter(getMActivity(), listDynamic);
		lvDynamic.setAdapter(mAdapter);
		tvTitle.setText(R.string.dynamic_notice);
		layoutRefresh.setOnRefreshListener(new refreshListener());
		lvDynamic.setOnLoadMoreListener(new loadListener());

		// Without a network the first page is never requested, and the list stays empty until a
		// refresh succeeds.
		if (getNet()) {
			page = 1;
			getDynamic();
		}
	}

	@OnClick(R.id.btn_back)
	void backClick() {
		// Both branches close this screen and post OPENIM. The second branch first starts
		// MainHomeActivity when ScreenManager does not report one.
		if (ScreenManager.getScreenManager().isThere(MainHomeActivity.class)) {
			backActivity();
			MainEvent checkEvent = new MainEvent(MainEvent.OPENIM);
			RxBusHelper.getInstance().post(checkEvent);
		} else {
			getMActivity().startActivity(
					new Intent(HeliApplication.getContext(),
							MainHomeActivity.class));
			backActivity();
			MainEvent checkEvent = new MainEvent(MainEvent.OPENIM);
			RxBusHelper.getInstance().post(checkEvent);
		}
	}

	@OnItemClick(R.id.lv_notice)
	void itemClick(int position) {
		DynamicMsgInfo dynamicInfo = listDynamic.get(position);
		projectId = dynamicInfo.getMomentId();
		msgId = dynamicInfo.getId();
		if (getNet()) {
			// Types 1 and 2 are checked as team projects, and types 3 and 4 as user moments. Any
			// other type opens nothing but is still marked read.
			switch (dynamicInfo.getType()) {
			case 1:
			case 2:
				validateTeam();
				break;
			case 3:
			case 4:
				validateUser();
				break;
			}

			// Sent right after the check without waiting for its result, so the notice is marked
			// read even if the check fails.
			dynamicReaded();// 已读
		}
	}

	/** 获取动态通知列表 **/
	private void getDynamic() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> mapInfo = new ArrayMap<>();
		mapInfo.put("page", String.valueOf(page));
		// The count of 10 must match the threshold in lisDyna, which treats a shorter page as the
		// last one.
		mapInfo.put("count", String.valueOf(10));
		RequestUtil.postRequest(this, "http://mobile.app.example/app/user/queryNotifications", mapInfo,
				getFragmentTag(), lisDyna);
	}

	/** 动态已读 **/
	private void dynamicReaded() {
		ArrayMap<String, String> mapInfo = new ArrayMap<>();
		mapInfo.put("id", msgId);
		RequestUtil.postRequest(this, "http://mobile.app.example/app/user/updateNotificationReaded", mapInfo,
				getFragmentTag(), lisRead);
	}

	/** 验证动态是否删除 **/
	private void validateUser() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> mapInfo = new ArrayMap<>();
		mapInfo.put("momentId", projectId);
		RequestUtil.postRequest(this, "http://mobile.app.example/app/user/moment/isDeleted", mapInfo,
				getFragmentTag(), lisUser);
	}

	/** 验证动态是否删除 **/
	private void validateTeam() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> mapInfo = new ArrayMap<>();
		mapInfo.put("projectId", projectId);
		RequestUtil.postRequest(this, "http://mobile.app.example/app/team/project/isDeleted", mapInfo,
				getFragmentTag(), lisTeam);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_dynamic_notice;
	}

	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			if (getNet()) {
				page = 1;
				getDynamic();
			} else {
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	private class loadListener implements LoadMoreListView.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			if (getNet()) {
				page++;
				getDynamic();
			} else {
				lvDynamic.setCanLoadMore(false);
			}
		}
	}

	// ----接口回调
	/** 动态通知列表监听 **/
	private RequestUtil.OnResponseListener lisDyna = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			TypeToken<List<DynamicMsgInfo>> type = new TypeToken<List<DynamicMsgInfo>>() {
			};
			List<DynamicMsgInfo> itemInfo = requestInfo.fromJson(
					requestInfo.getJson(), "dataList", type);
			if (itemInfo == null) {
				itemInfo = new ArrayList<>();
			}
			// A short page ends paging. A page of 7 items turns load-more off, while exactly 10
			// keeps it on even if the next page turns out empty.
			if (itemInfo.size() < 10) {
				lvDynamic.setCanLoadMore(false);
			} else {
				lvDynamic.setCanLoadMore(true);
			}
			layoutRefresh.setRefreshing(false);

			// Page 1 replaces the list and is the only case that updates the empty-state text.
			// Later pages just append.
			if (page == 1) {
				listDynamic.clear();
				if (itemInfo.isEmpty()) {
					tvNull.setVisibility(View.VISIBLE);
				} else {
					tvNull.setVisibility(View.GONE);
				}
			}
			listDynamic.addAll(itemInfo);

			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
			// A non-success code stops the refresh spinner and turns off further load-more
			// attempts.
			layoutRefresh.setRefreshing(false);
			if (lvDynamic.getCanLoadMore()) {
				lvDynamic.setCanLoadMore(false);
			}
		}

		@Override
		public void onErrorResponse() {
			// Undoes the increment from onLoadMore so the next attempt asks for the same page. A
			// failed page 3, for example, leaves page at 2.
			if (page > 1) {
				page--;
			}
			layoutRefresh.setRefreshing(false);
			lvDynamic.setSelectionAfterHeaderView();
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/** 动态已读监听 **/
	private RequestUtil.OnResponseListener lisRead = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			// Removes only the first notice whose id equals msgId, then refreshes the adapter and
			// turns load-more off.
			if (listDynamic.size() > 0) {
				Iterator<DynamicMsgInfo> iterator = listDynamic.iterator();
				while (iterator.hasNext()) {
					DynamicMsgInfo del = iterator.next();
					if (del.getId().equals(msgId)) {
						iterator.remove();
						break;
					}
				}
				mAdapter.notifyDataSetChanged();
				if (lvDynamic.getCanLoadMore()) {
					lvDynamic.setCanLoadMore(false);
				}
			}
			if (listDynamic.isEmpty()) {
				tvNull.setVisibility(View.VISIBLE);
				// With no notices left, the messages of the -99 conversation are deleted and the
				// conversation is taken out of the conversation list.
				IYWConversationService mConversationService = IMloginHelper
						.getInstance().getIMKit().getIMCore()
						.getConversationService();
				YWConversation conversation = mConversationService
						.getConversationByUserId(String.valueOf(-99));
				if (conversation != null) {
					conversation.getMessageLoader().deleteAllMessage();
					mConversationService.getConversationList().remove(
							conversation);
				}
			} else {
				tvNull.setVisibility(View.GONE);
			}
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
			requestInfo.setCode("");
		}

		@Override
		public void onErrorResponse() {
		}
	};

	/** 验证用户动态监听 **/
	private RequestUtil.OnResponseListener lisUser = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			// The deleted flag from the response decides between the notice dialog and the detail
			// screen.
			boolean isDeleted = requestInfo.fromJson(requestInfo.getJson(),
					"deleted", Boolean.class);
			if (isDeleted) {
				BaseOneDialogFragment deleteDialog = BaseOneDialogFragment
						.getInstance().setContent(R.string.dialog_delete_dynamic);
				startDialog(deleteDialog);
			} else {
				ArrayMap<String, Object> params = new ArrayMap<>();
				params.put("dynamic", projectId);
				// User moments open the detail screen with type 4, while lisTeam uses type 3 for
				// team projects.
				params.put("type", 4);
				params.put("fragment_tag", "");
				startActivity(DynamicDetailActivity.class, params);
			}
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
			requestInfo.setCode("");
		}

		@Override
		public void onErrorResponse() {
			// A failed check only shows a toast. The read request sent by itemClick is unaffected.
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/** 验证团队动态监听 **/
	private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			boolean isDeleted = requestInfo.fromJson(requestInfo.getJson(),
					"deleted", Boolean.class);
			if (isDeleted) {
				BaseOneDialogFragment deleteDialog = BaseOneDialogFragment
						.getInstance().setContent(R.string.dialog_delete_dynamic);
				startDialog(deleteDialog);
			} else {
				ArrayMap<String, Object> params = new ArrayMap<>();
				params.put("dynamic", projectId);
				params.put("type", 3);
				params.put("fragment_tag", "");
				startActivity(DynamicDetailActivity.class, params);
			}
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
			requestInfo.setCode("");
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};
}
