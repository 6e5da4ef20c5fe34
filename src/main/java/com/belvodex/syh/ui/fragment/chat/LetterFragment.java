/*
 * Shows a list of notification letters under a row of menu buttons loaded from the server, and
 * pages in older items through pull-to-refresh. onCreate sets isCreate and subscribes to bus
 * events that open a detail screen. initViews does its setup and the two requests only while that
 * flag is set. The menu listener inflates one evenly weighted button per menu entry. The list
 * listener rebuilds the adapter for page 1 or prepends later pages, and the shared page counter is
 * stepped back when a later page fails or comes back empty.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.LetterAdapter;
import com.belvodex.syh.entites.LetterInfo;
import com.belvodex.syh.entites.LetterMenuInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LetterEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.activity.LetterDetailActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.window.LetterMenuWindow;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LetterFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.layout_menus)
	LinearLayout layoutMenus;
	@BindView(R.id.layout_refresh)
	SwipeRefreshLayout layoutRefresh;
	@BindView(R.id.lv_letter)
	ListView lvLetter;

	private boolean isCreate;
	/**
	 * This is the page to request. Page 1 replaces the list, while higher pages are older items
	 * fetched by a pull. The failure and empty handlers decrement it so the next pull asks for the
	 * same page again.
	 */
	private int page = 1;
	private List<LetterInfo> listLetter = new ArrayList<>();
	private LetterAdapter mAdapter;
	private List<LetterMenuInfo> listMenu = new ArrayList<>();

	/**
	 * 呈现title的数量不固定时，需要在onCreate()里面初始化标记，避免档title是通过网络获取时因为跳转页面返回 而导致view创建过多的现象
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		// The subscription is handed to addSub. Event code 1 passes the event's news id as the
		// newsid extra to LetterDetailActivity, and other codes are ignored here.
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class).subscribe(new Action1<Event>() {
					@Override
					public void call(Event e) {
						if (e instanceof LetterEvent) {
							LetterEvent event = (LetterEvent) e;
							switch (event.getEvent()) {
							case 1:
								ArrayMap<String, Object> map = new ArrayMap<>();
								map.put("newsid", event.getNewsId());
								startActivity(LetterDetailActivity.class, map);
								break;
							}
						}
					}
				});
		addSub(sub);
	}

	public static LetterFragment newInstance() {
		LetterFragment fragment = new LetterFragment();
		return fragment;
	}

	/**
	 * 设置刷新样式，获取栏目列表
	 */
	@Override
	protected void initViews() {
		// This call sits outside the isCreate check, so it runs on every initViews call.
		IMHelper.markReaded(String.valueOf(-92));
		if (isCreate) {
			// 设置刷新样式
			layoutRefresh.setColorSchemeResources(R.color.refresh_color1,
					R.color.refresh_color2, R.color.refresh_color3,
					R.color.refresh_color4);
			tvTitle.setText(R.string.heli_letter);
			// 设置刷新监听
			layoutRefresh.setOnRefreshListener(new refreshListener());
			// When getNet reports no network, nothing is requested but isCreate is still cleared
			// below. The menu and first page are then not fetched by a later initViews, and only a
			// pull can request the list.
			if (getNet()) {
				getMenu();
				// page is reset before getList because getList reads it when building its
				// parameters.
				page=1;
				getList();
			}
			isCreate = false;
		}
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	/**
	 * 获取栏目
	 */
	private void getMenu() {
		String url = "http://mobile.app.example/app/setting/getNewsSetting";
		RequestUtil.postRequest(getMActivity(), url, null, getFragmentTag(),
				lisMenu);
	}

	/**
	 * 获取新闻列表
	 */
	private void getList() {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page", String.valueOf(page));
		// The page size is fixed at 10 items.
		map.put("count", String.valueOf(10));
		String url = "http://mobile.app.example/app/news/queryNotificationList";
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisList);
	}

	/**
	 * 获取栏目监听
	 */
	private RequestUtil.OnResponseListener lisMenu = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<LetterMenuInfo>> token = new TypeToken<List<LetterMenuInfo>>() {
			};
			// listMenu is replaced, not merged, and each entry appends one more view to
			// layoutMenus.
			listMenu = info.fromJson(info.getJson(), token);
			for (final LetterMenuInfo menu : listMenu) {
				final View view = LayoutInflater.from(getMActivity()).inflate(
						R.layout.view_letter_menu, null);
				TextView tv = (TextView) view.findViewById(R.id.tv_menu);
				tv.setText(menu.getName());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An entry with no sub entries opens its url in WebActivity. Otherwise a
						// LetterMenuWindow shows the sub entries, anchored to this menu view.
						if (menu.getSubNewsSettingList().isEmpty()) {
							ArrayMap<String, Object> map = new ArrayMap<>();
							map.put("url", menu.getUrl());
							startActivity(WebActivity.class, map);
						} else {
							LetterMenuWindow popupWindow = new LetterMenuWindow(
									getMActivity());
							popupWindow.showWindow(view,
									menu.getSubNewsSettingList());
							popupWindow.setOnWindowClickListener(new menuListener());
						}
					}
				});
				// A width of 0 with weight 1 splits the row evenly, so three entries each take a
				// third of layoutMenus.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
						1.0f);
				layoutMenus.addView(view, params);
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			info.setCode("");
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/**
	 * 获取新闻列表监听
	 */
	private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<LetterInfo>> token = new TypeToken<List<LetterInfo>>() {
			};
			List<LetterInfo> list = info.fromJson(info.getJson(), "dataList",
					token);
			// A missing dataList is treated as an empty page.
			if (list == null) {
				list = new ArrayList<>();
			}
			layoutRefresh.setRefreshing(false);
			// Page 1 clears and refills the list and builds a new adapter. If it has no items,
			// pull-to-refresh is disabled, so no older page can be requested.
			if (page == 1) {
				listLetter.clear();
				if (list.isEmpty()) {
					layoutRefresh.setEnabled(false);
				} else {
					listLetter.addAll(list);
					layoutRefresh.setEnabled(true);
				}
				mAdapter = new LetterAdapter(getMActivity(), listLetter);
				lvLetter.setAdapter(mAdapter);
				if (!listLetter.isEmpty()) {
					lvLetter.setSelection(130);
				}
			} else {
				// An empty later page means nothing older exists. page steps back, so the next
				// pull asks for that same page rather than skipping past it.
				if (list.isEmpty()) {
					page--;
				} else {
					// Older items are inserted at the front, matching a pull made at the top of
					// the list.
					listLetter.addAll(0, list);
					mAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			layoutRefresh.setRefreshing(false);
			// Only pages above 1 are rolled back, so page never drops below 1.
			if (page > 1) {
				page--;
			}
		}

		@Override
		public void onErrorResponse() {
			layoutRefresh.setRefreshing(false);
			if (page > 1) {
				page--;
			}
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/**
	 * 栏目弹框点击监听
	 */
	private class menuListener implements LetterMenuWindow.OnWindowClickListener {
		@Override
		public void onWindowClick(String str) {
			HeliUtil.setToast(str);
		}
	}

	/**
	 * 下拉加载更早的新闻
	 */
	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			if (getNet()) {
				page++;
				getList();
			} else {
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	/** 布局ID */
	@Override
	public int getLayout() {
		return R.layout.fragment_chat_letter;
	}
}
