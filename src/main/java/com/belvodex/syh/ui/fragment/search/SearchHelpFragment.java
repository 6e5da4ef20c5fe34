/*
 * Runs a paged search over help items: a keyword, plus optional area, stage, category, help and
 * date filters from the factory, is posted to the server ten items at a time and merged into
 * listHelp, which HelpListAdapter renders. Paging state lives in page: refresh, a new search and
 * picking a history entry reset it to 1, load-more raises it, and one shared response listener
 * replaces the list on page 1 and appends otherwise. A bus subscription made in onCreate keeps
 * listHelp in step with price, removal and purchase events and reopens search history. Tapping a
 * row either opens the user's own item directly or first asks the server whether the item or its
 * order still exists. Keyword history is read, written and cleared through DBHelper.
 */
package com.belvodex.syh.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.HelpListAdapter;
import com.belvodex.syh.adapter.SearchHistoryAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.HelpInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.event.SearchEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SearchHelpFragment extends BaseFragment {

	@BindView(R.id.tv_search)
	TextView tvSearch;
	@BindView(R.id.layout_clear)
	ClearEditText layoutClear;
	@BindView(R.id.lv_search)
	LoadMoreListView lvSearch;
	@BindView(R.id.id_swipe_ly)
	SwipeRefreshLayout layoutRefresh;
	@BindView(R.id.layout)
	LinearLayout layoutAll;
	@BindView(R.id.tv_null)
	TextView tvNull;
	@BindView(R.id.layout_search)
	LinearLayout layoutHistory;
	@BindView(R.id.lv_history)
	ListView lvHistory;

	/**
	 * strKey through strTime hold the query and filters and are sent unchanged by getHelp. resId
	 * and orderId carry the tapped row's id to the validation listeners, which read the field only
	 * when the response arrives.
	 */
	private String strKey, strArea, strStage, strCategory, strHelp, strTime, resId, orderId;
	/**
	 * True from onCreate until the first initViews, so the setup block there runs once per
	 * onCreate even if initViews is called again.
	 */
	private boolean isCreate;
	/**
	 * One-based page number sent to the server; lowered again when a load-more request fails.
	 */
	private int page = 1;
	/**
	 * The adapter is built on this exact list, so it is always changed in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private List<HelpInfo> listHelp = new ArrayList<>();
	private HelpListAdapter helpAdatper = null;
	/**
	 * Unlike listHelp, this list is replaced on each showHistory call, which then builds a new
	 * adapter for it.
	 */
	private List<SearchInfo> listSearch = new ArrayList<>();
	private SearchHistoryAdapter mAdapter = null;
	/**
	 * Set by the factory that created this instance. initViews treats 5 as a
	 * keyword-only search and any other value as a filtered one.
	 */
	private int intType;

	/**
	 * The bundle carries only "key", so getString returns null for the filters and getHelp sends
	 * them as null values.
	 */
	public static SearchHelpFragment newInstance(String key) {
		SearchHelpFragment fragment = new SearchHelpFragment();
		fragment.intType = 5;
		Bundle b = new Bundle();
		b.putString("key", key);
		fragment.setBundle(b);
		return fragment;
	}

	/**
	 * The time argument is stored under "date" and read back into strTime.
	 */
	public static SearchHelpFragment newInstance(String key, String area, String stage, String category, String help,
			String time) {
		SearchHelpFragment fragment = new SearchHelpFragment();
		fragment.intType = 7;
		Bundle b = new Bundle();
		b.putString("key", key);
		b.putString("area", area);
		b.putString("stage", stage);
		b.putString("category", category);
		b.putString("help", help);
		b.putString("date", time);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		strKey = b.getString("key");
		strArea = b.getString("area");
		strStage = b.getString("stage");
		strCategory = b.getString("category");
		strHelp = b.getString("help");
		strTime = b.getString("date");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks that the one-time setup in initViews still has to run.
		isCreate = true;

		// The subscription is passed to addSub. Every instance receives every event, so the tag
		// checks keep navigation and history display to the fragment that raised them.
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			@Override
			public void call(Event event) {
				if (event instanceof HelpEvent) {
					HelpEvent e = (HelpEvent) event;
					switch (e.getEvent()) {
					case 1:
						// Only the matching fragment opens the web page, so other screens
						// receiving the same event don't each start an activity.
						if (e.getTag().equals(getFragmentTag())) {
							ArrayMap<String, Object> map = new ArrayMap<>();
							map.put("url",
									HeliUtil.getFormatString("http://mobile.appserver.example/app/resources/forward/%1$s",
											e.getResId()));
							map.put("id", e.getResId());
							startActivity(WebActivity.class, map);
						}
						break;
					case 5:
						// Updates the first row whose id matches and stops; the adapter is
						// refreshed only when a match is found.
						for (HelpInfo info : listHelp) {
							if (info.getId().equals(e.getResId())) {
								info.setPrice(e.getPrice());
								if (helpAdatper != null) {
									helpAdatper.notifyDataSetChanged();
								}
								break;
							}
						}
						break;
					case 6:
					case 8:
						// An explicit iterator lets the matching row be removed during the walk
						// without a ConcurrentModificationException; only the first match is
						// removed.
						for (Iterator<HelpInfo> iterator = listHelp.iterator(); iterator.hasNext();) {
							HelpInfo info = iterator.next();
							if (info.getId().equals(e.getResId())) {
								iterator.remove();
								break;
							}
						}

						if (helpAdatper != null) {
							helpAdatper.notifyDataSetChanged();
						}
						break;
					case 7:
						for (Iterator iterator = listHelp.iterator(); iterator.hasNext();) {
							HelpInfo info = (HelpInfo) iterator.next();
							// Matched by order id, not item id. Clearing the order and the
							// purchased flag turns the row back into an unpurchased one, so a
							// later tap goes through validateRes.
							if (info.getOrderId().equals(e.getOrderId())) {
								info.setOrderId("");
								info.setPurchased(false);
								if (helpAdatper != null) {
									helpAdatper.notifyDataSetChanged();
								}
								break;
							}
						}
						break;
					case 9:
						for (Iterator iterator = listHelp.iterator(); iterator.hasNext();) {
							HelpInfo info = (HelpInfo) iterator.next();
							// Marks the row with this item id as purchased and stores its order
							// id, so a later tap goes through validateOrder instead.
							if (info.getId().equals(e.getResId())) {
								info.setOrderId(e.getOrderId());
								info.setPurchased(true);
								if (helpAdatper != null) {
									helpAdatper.notifyDataSetChanged();
								}
								break;
							}
						}
						break;
					default:
						break;
					}
				} else if (event instanceof SearchEvent) {
					SearchEvent e = (SearchEvent) event;
					switch (e.getEvent()) {
					case 1:
						if (e.getTag().equals(getFragmentTag())) {
							showHistory();
						}
						break;
					default:
						break;
					}
				}
			}
		});
		addSub(sub);
	}

	@Override
	protected void initViews() {

		if (isCreate) {
			isCreate = false;
			layoutClear.setFilters(30);
			layoutClear.setEditText(strKey);
			layoutClear.setHint(R.string.mutual_search);
			layoutClear.setSearch();
			layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3,
					R.color.refresh_color4);
			tvSearch.setVisibility(View.GONE);
			layoutAll.setBackgroundResource(R.color.layout_divider);
			lvSearch.setType(LoadMoreListView.LOAD_NEAR);
			helpAdatper = new HelpListAdapter(getMActivity(), listHelp, getFragmentTag());
			lvSearch.setAdapter(helpAdatper);
			// A keyword-only instance with an empty key focuses the field and shows history
			// instead of querying. A filtered instance always queries, even with an empty key.
			// When getNet returns false, no request is made and the list stays empty.
			if (intType == 5) {
				if (TextUtils.isEmpty(strKey)) {
					layoutClear.setFocus();
					showHistory();
				} else {
					if (getNet()) {
						progressShow(getFragmentTag());
						getHelp();
					}
				}
			} else {
				if (getNet()) {
					progressShow(getFragmentTag());
					getHelp();
				}
			}

			// Listeners hold no state of their own; each acts on this fragment's fields.
			lvSearch.setOnLoadMoreListener(new loadListener());
			layoutClear.setEditTextListener(new editchangeListener());
			layoutClear.setOnSearchListener(new searchListener());
			layoutClear.setEditClickListener(new editClickListener());
			layoutRefresh.setOnRefreshListener(new refreshListener());
		}
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		// Back first closes an open history panel; only a second press leaves the screen.
		if (layoutHistory.getVisibility() == View.VISIBLE) {
			layoutHistory.setVisibility(View.GONE);
		} else {
			back();
		}
	}

	@Override
	public boolean onBack() {
		// Returns false when the press was used to hide history, true otherwise.
		boolean flag = true;
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		if (layoutHistory.getVisibility() == View.VISIBLE) {
			flag = false;
			layoutHistory.setVisibility(View.GONE);
		}
		return flag;
	}

	@OnClick(R.id.tv_delete)
	void deleteClick() {
		// Uses the same key, 5, as getSearchList and insertSearch, so this clears the history that
		// showHistory reads and searchListener writes.
		DBHelper.getInstance().deleteSearch(5);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		layoutHistory.setVisibility(View.GONE);
	}

	@OnItemClick(R.id.lv_search)
	void itemClick(int position) {
		// There are three outcomes: the user's own item opens the release detail at once, a
		// purchased item checks its order, and any other item checks the item itself. Without
		// network, the last two do nothing.
		HelpInfo info = listHelp.get(position);
		if (info.getMyPublish()) { // 我自己发布的需求 展示我的发布 不关心有无购买信息和删除
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("id", info.getId());
			map.put("type", 1);
			startActivity(HelpReleaseDetailActivity.class, map);
		} else {
			if (info.getPurchased()) { // 已购买 查看已购买的需求信息
				// Kept in a field because lisOrder reads it when the response arrives.
				orderId = info.getOrderId();
				if (getNet()) {
					validateOrder();
				}
			} else { // 未购买
				resId = info.getId();
				if (getNet()) {
					validateRes();
				}
			}
		}
	}

	@OnItemClick(R.id.lv_history)
	void historyItemClick(int position) {
		// Runs the chosen entry as a new search from page 1 and re-enables pull-to-refresh, which
		// emptying the text disables.
		strKey = listSearch.get(position).getSearch();
		layoutClear.setEditText(strKey);
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		layoutHistory.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(strKey)) {
			if (getNet()) {
				page = 1;
				layoutRefresh.setEnabled(true);
				progressShow(getFragmentTag());
				getHelp();
			}
		}
	}

	/**
	 * 显示搜索历史，没有历史记录时隐藏
	 */
	private void showHistory() {
		// Reloads from the database on every call, so entries added by searchListener appear the
		// next time history opens.
		listSearch = DBHelper.getInstance().getSearchList(5);
		if (listSearch.isEmpty()) {
			layoutHistory.setVisibility(View.GONE);
		} else {
			layoutHistory.setVisibility(View.VISIBLE);
			mAdapter = new SearchHistoryAdapter(getMActivity(), listSearch, getFragmentTag());
			lvHistory.setAdapter(mAdapter);
		}
	}

	private void getHelp() {
		progressShow(getFragmentTag());
		// The count of 10 must match the list.size() < 10 test in lisProject, which decides
		// whether more pages exist.
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("q", strKey);
		map.put("page", String.valueOf(page));
		map.put("count", String.valueOf(10));
		map.put("areaCode", strArea);
		map.put("stageId", strStage);
		map.put("categoryId", strCategory);
		map.put("help", strHelp);
		map.put("publishDate", strTime);
		RequestUtil.postRequest(this, "http://mobile.appserver.example/app/resourceSell/searchResourceSell", map,
				getFragmentTag(), lisProject);
	}

	private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo requestInfo) {
			TypeToken<List<HelpInfo>> token = new TypeToken<List<HelpInfo>>() {
			};
			List<HelpInfo> list = requestInfo.fromJson(requestInfo.getJson(), "dataList", token);
			// A short page means the end. For example, 7 results disable load-more and exactly 10
			// keep it on, so an exact multiple of ten costs one extra empty request.
			if (list.size() < 10) {
				lvSearch.setCanLoadMore(false);
			} else {
				lvSearch.setCanLoadMore(true);
			}
			// Page 1 replaces the list and is the only page that decides the empty-state text;
			// later pages append.
			if (page == 1) {
				listHelp.clear();
				if (list.isEmpty()) {
					tvNull.setVisibility(View.VISIBLE);
				} else {
					tvNull.setVisibility(View.GONE);
					listHelp.addAll(list);
				}
			} else {
				listHelp.addAll(list);
			}
			helpAdatper.notifyDataSetChanged();
			layoutRefresh.setRefreshing(false);
			// Reveals the whole layout on the first successful response if it was hidden.
			if (layoutAll.getVisibility() == View.GONE) {
				layoutAll.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
			// On a non-success code the current rows stay and load-more is switched off.
			layoutRefresh.setRefreshing(false);
			if (lvSearch.getCanLoadMore()) {
				lvSearch.setCanLoadMore(false);
			}
		}

		@Override
		public void onErrorResponse() {
			layoutRefresh.setRefreshing(false);
			// Undoes the increment made by onLoadMore so the next load-more asks for the same page
			// again; page 1 is never lowered.
			if (page > 1) {
				page--;
			}
			lvSearch.setSelectionAfterHeaderView();
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/**
	 * 验证需求是否存在
	 */
	private void validateRes() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("resourceId", resId);
		RequestUtil.postRequest(this, "http://mobile.appserver.example/app/resourceSell/isResourceDeleted", map,
				getFragmentTag(), lisRes);
	}

	private RequestUtil.OnResponseListener lisRes = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo requestInfo) {
			// Opens the item only if the server reports it still exists; resId is read from the
			// field at response time.
			boolean delete = requestInfo.fromJson(requestInfo.getJson(), "isDeleted", Boolean.class);
			if (delete) { // 该需求已被删除
				HeliUtil.setToast(R.string.help_delete_already_tip);
			} else {
				ArrayMap<String, Object> map = new ArrayMap<>();
				map.put("id", resId);
				startActivity(HelpSimpleActivity.class, map);
			}
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/**
	 * 验证交易记录是否存在
	 */
	private void validateOrder() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("resourceOrderId", orderId);
		RequestUtil.postRequest(this, "http://mobile.appserver.example/app/resourceSell/isResourceOrderDeleted", map,
				getFragmentTag(), lisOrder);
	}

	private RequestUtil.OnResponseListener lisOrder = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo requestInfo) {
			// Opens the order detail only if the server reports the order still exists.
			boolean delete = requestInfo.fromJson(requestInfo.getJson(), "isDeleted", Boolean.class);
			if (delete) { // 该交易记录已被删除
				HeliUtil.setToast(R.string.help_delete_already_tip);
			} else {
				ArrayMap<String, Object> map = new ArrayMap<>();
				map.put("type", 1);
				map.put("id", orderId);
				map.put("from", 1);
				startActivity(HelpBusinessDetailActivity.class, map);
			}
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
	public void destory() {
		// Resets paging and empties listHelp in place, so the adapter keeps its reference to the
		// same list.
		page = 1;
		listHelp.clear();
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_search_dynamic;
	}

	private class loadListener implements LoadMoreListView.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			// The page is raised before the request, and lisProject.onErrorResponse lowers it if
			// the request fails. Without network, load-more is switched off rather than retried.
			if (getNet()) {
				page++;
				getHelp();
			} else {
				lvSearch.setCanLoadMore(false);
			}
		}

	}

	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Refresh reloads page 1 with the current key and filters. Without network, the
			// spinner is stopped at once.
			if (getNet()) {
				page = 1;
				getHelp();
			} else {
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	private class editchangeListener implements ClearEditText.EditTextInter {

		@Override
		public void onEditTextInter(String editText) {
			// Only an emptied field acts here. It clears the results and disables refresh and
			// load-more so no request goes out with an empty key. Typed text starts no search
			// until it is submitted.
			if (TextUtils.isEmpty(editText)) {
				tvNull.setVisibility(View.GONE);
				strKey = "";
				page = 1;
				listHelp.clear();
				helpAdatper.notifyDataSetChanged();
				lvSearch.setCanLoadMore(false);
				layoutRefresh.setEnabled(false);
			}
		}

	}

	private class editClickListener implements ClearEditText.EditClickInter {

		@Override
		public void onEditClickInter() {

			// Tapping the field shows history, or keeps it hidden when there is none.
			showHistory();
		}
	}

	private class searchListener implements ClearEditText.SearchListener {

		@Override
		public void OnSearchListener(String parameter) {
			// Every submitted keyword is stored in history before the network check, so it is
			// saved even when offline.
			strKey = parameter;
			DBHelper.getInstance().insertSearch(strKey, 5);
			layoutHistory.setVisibility(View.GONE);
			if (getNet()) {
				page = 1;
				layoutRefresh.setEnabled(true);
				getHelp();
			}
		}

	}
}
