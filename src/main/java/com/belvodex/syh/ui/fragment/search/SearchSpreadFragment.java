/*
 * A keyword search screen that shows matches grouped into five sections (phone, user number, name,
 * moments, industries) and keeps a stored search history. The key arrives through newInstance and
 * getIntentExtra, and initViews sets everything up once. When VariableUtil.getSign() is 2,
 * initViews searches at once. Otherwise it starts a location request, and ReceiveLocation stores
 * the coordinates and then calls getSpread. getSpread posts the request, and lisSpread fills the
 * five adapter-backed lists and shows or hides each section. Bus events addressed to this
 * fragment's tag either ask onStart to rerun the search or open the history panel.
 */
package com.belvodex.syh.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.SearchHistoryAdapter;
import com.belvodex.syh.adapter.SpreadAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.entites.SpreadInfo;
import com.belvodex.syh.entites.SpreadSearchInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.SearchEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.NoMoveListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SearchSpreadFragment extends BaseFragment {
	@BindView(R.id.layout_clear)
	ClearEditText layoutClear;
	@BindView(R.id.tv_search)
	TextView tvSearch;
	@BindView(R.id.sv_all)
	ScrollView svAll;
	@BindView(R.id.layout_phone)
	LinearLayout layoutPhone;
	@BindView(R.id.layout_id)
	LinearLayout layoutId;
	@BindView(R.id.layout_name)
	LinearLayout layoutName;
	@BindView(R.id.layout_name_more)
	LinearLayout layoutNameMore;
	@BindView(R.id.lv_name)
	NoMoveListView lvName;
	@BindView(R.id.lv_phone)
	NoMoveListView lvPhone;
	@BindView(R.id.lv_id)
	NoMoveListView lvId;
	@BindView(R.id.layout_product)
	LinearLayout layoutProduct;
	@BindView(R.id.lv_product)
	NoMoveListView lvProduct;
	@BindView(R.id.layout_dynamic)
	LinearLayout layoutDynamic;
	@BindView(R.id.layout_product_more)
	LinearLayout layoutProductMore;
	@BindView(R.id.lv_dynamic)
	NoMoveListView lvDynamic;
	@BindView(R.id.layout_dynamic_more)
	LinearLayout layoutDynamicMore;
	@BindView(R.id.tv_null)
	TextView tvNull;
	@BindView(R.id.layout_search)
	LinearLayout layoutHistory;
	@BindView(R.id.lv_history)
	ListView lvHistory;

	private int spreadId;
	private int selPosition;
	private String strKey;
	/**
	 * Sent as they are in every request until a location with a non-empty city is received,
	 * because onReceive overwrites both coordinates only in that case.
	 */
	private String strLongitude = "500";
	private String strLatitude = "500";
	/**
	 * Stay null until a location with a city arrives, and are put into the request map as they
	 * are.
	 */
	private String strProvince;
	private String strCity;
	/**
	 * The five lists are cleared and refilled in place and never reassigned, so the adapters built
	 * over them in initViews keep seeing current data after notifyDataSetChanged.
	 */
	private List<SpreadInfo> listPhone = new ArrayList<>();
	private List<SpreadInfo> listId = new ArrayList<>();
	private List<SpreadInfo> listName = new ArrayList<>();
	private List<SpreadInfo> listSupply = new ArrayList<>();
	private List<SpreadInfo> listDynamic = new ArrayList<>();
	private SpreadAdapter phoneAdapter = null;
	private SpreadAdapter idAdapter = null;
	private SpreadAdapter nameAdapter = null;
	private SpreadAdapter supplyAdapter = null;
	private SpreadAdapter dynamicAdapter = null;
	/**
	 * Set by a matching LoginEvent and consumed in onStart, so the search reruns when the fragment
	 * becomes visible again rather than inside the bus callback.
	 */
	private boolean isRefresh = false;
	/**
	 * Set in onCreate and cleared on the first initViews, so adapters, listeners and the first
	 * search are set up once per created fragment even if initViews runs again.
	 */
	private boolean isCreate = false;
	/**
	 * Replaced by each showHistory call; historyItemClick indexes into whichever list was loaded
	 * last, which is the one backing the current history adapter.
	 */
	private List<SearchInfo> listSearch = new ArrayList<>();
	private SearchHistoryAdapter mAdapter = null;

	/**
	 * The key is stored under "content", the same name getIntentExtra reads back.
	 */
	public static SearchSpreadFragment newInstance(String key) {
		SearchSpreadFragment fragment = new SearchSpreadFragment();
		Bundle b = new Bundle();
		b.putString("content", key);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		strKey = getBundle().getString("content");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		// Receives every Event on the bus, but acts only on LoginEvent code 6 and SearchEvent code
		// 1 whose tag equals this fragment's tag; the subscription is handed to addSub.
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class).subscribe(new Action1<Event>() {

					@Override
					public void call(Event e) {
						if (e instanceof LoginEvent) {
							LoginEvent event = (LoginEvent) e;
							if (event.getEvent() == 6
									&& getFragmentTag().equals(event.getTag())) {
								isRefresh = true;
							}
						} else if (e instanceof SearchEvent) {
							SearchEvent event = (SearchEvent) e;
							if (event.getEvent() == 1
									&& event.getTag().equals(getFragmentTag())) {
								showHistory();
							}
						}
					}
				});
		addSub(sub);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_search_spread;
	}

	@Override
	protected void initViews() {
		if (isCreate) {
			isCreate = false;
			layoutClear.setFilters(30);
			tvSearch.setVisibility(View.GONE);
			layoutClear.setEditText(strKey);
			layoutClear.setSearch();
			layoutClear.setHint(R.string.mutual_search);
			phoneAdapter = new SpreadAdapter(getMActivity(), listPhone);
			lvPhone.setAdapter(phoneAdapter);
			idAdapter = new SpreadAdapter(getMActivity(), listId);
			lvId.setAdapter(idAdapter);
			nameAdapter = new SpreadAdapter(getMActivity(), listName);
			lvName.setAdapter(nameAdapter);
			supplyAdapter = new SpreadAdapter(getMActivity(), listSupply);
			lvProduct.setAdapter(supplyAdapter);
			dynamicAdapter = new SpreadAdapter(getMActivity(), listDynamic);
			lvDynamic.setAdapter(dynamicAdapter);
			// When sign is 2 the search runs without location. Otherwise the request waits for the
			// location callback: with key "abc" the progress is shown and location is started,
			// then onReceive calls getSpread with whatever coordinates it holds.
			if (VariableUtil.getSign() == 2) {
				if (TextUtils.isEmpty(strKey)) {
					layoutClear.setFocus();
					showHistory();
				} else {
					if (getNet()) {
						progressShow(getFragmentTag());
						getSpread();
					}
				}
			} else {
				if (TextUtils.isEmpty(strKey)) {
					layoutClear.setFocus();
					showHistory();
					// With an empty key, location is still started so coordinates are ready for a
					// later search; onReceive does not search while the key is empty.
					if (getNet()) {
						BDLocationManager.getInstance(getMActivity()).start(
								new ReceiveLocation());
					}
				} else {
					if (getNet()) {
						progressShow(getFragmentTag());
						BDLocationManager.getInstance(getMActivity()).start(
								new ReceiveLocation());
					}
				}
			}
			// Listeners are attached after the initial key is written with setEditText.
			layoutClear.setEditTextListener(new editchangeListener());
			layoutClear.setOnSearchListener(new searchListener());
			layoutClear.setEditClickListener(new editClickListener());
		}
	}

	@OnClick(R.id.tv_back)
	void backClick() {
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		if (layoutHistory.getVisibility() == View.VISIBLE) {
			layoutHistory.setVisibility(View.GONE);
		} else {
			back();
		}
	}

	@Override
	public boolean onBack() {
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		if (layoutHistory.getVisibility() == View.VISIBLE) {
			layoutHistory.setVisibility(View.GONE);
			return false;
		} else {
			return true;
		}
	}

	@OnClick(R.id.layout_name)
	void nameClick() {
		// Opens the full result list for the current key; the name, industry and moments headers
		// pass section codes 1, 5 and 6, and no header click is bound here for the phone or number
		// sections.
		startFragment(SpreadSearchResultFragment.newInstance(strKey, 1));
	}

	@OnClick(R.id.layout_product)
	void productClick() {
		startFragment(SpreadSearchResultFragment.newInstance(strKey, 5));
	}

	@OnClick(R.id.layout_dynamic)
	void dynamicClick() {
		startFragment(SpreadSearchResultFragment.newInstance(strKey, 6));
	}

	@OnItemClick(R.id.lv_phone)
	void phoneItemClick(int position) {
		// Each item handler reads the row from the same list its adapter displays, so position
		// maps directly to the tapped SpreadInfo whose user id is passed to PageActivity.
		selPosition = position;
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("user", listPhone.get(position).getUserId());
		map.put("page", 6);
		startActivity(PageActivity.class, map);
	}

	@OnItemClick(R.id.lv_id)
	void idItemClick(int position) {
		selPosition = position;
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("user", listId.get(position).getUserId());
		map.put("page", 6);
		startActivity(PageActivity.class, map);
	}

	@OnItemClick(R.id.lv_name)
	void nameItemClick(int position) {
		selPosition = position;
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("user", listName.get(position).getUserId());
		map.put("page", 6);
		startActivity(PageActivity.class, map);
	}

	@OnItemClick(R.id.lv_product)
	void supplyItemClick(int position) {
		selPosition = position;
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("user", listSupply.get(position).getUserId());
		map.put("page", 6);
		startActivity(PageActivity.class, map);
	}

	@OnItemClick(R.id.lv_dynamic)
	void dynamicItemClick(int position) {
		selPosition = position;
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("user", listDynamic.get(position).getUserId());
		map.put("page", 6);
		startActivity(PageActivity.class, map);
	}

	@OnClick(R.id.tv_delete_all)
	void deleteClick() {
		// Clears the stored history for category 4, the same category insertSearch and
		// getSearchList use. The panel is hidden, and showHistory reloads from the database the
		// next time it opens.
		DBHelper.getInstance().deleteSearch(4);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		layoutHistory.setVisibility(View.GONE);
	}

	@OnItemClick(R.id.lv_history)
	void historyItemClick(int position) {
		// A history entry replaces the key and searches without inserting it into history again,
		// unlike a typed search in searchListener.
		strKey = listSearch.get(position).getSearch();
		layoutClear.setEditText(strKey);
		HeliUtil.setHideInput(getMActivity(), layoutClear);
		layoutHistory.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(strKey)) {
			if (getNet()) {
				progressShow(getFragmentTag());
				getSpread();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag is cleared before searching so a single event causes a single rerun; when sign
		// is not 2 the flag is dropped without a request.
		if (isRefresh) {
			isRefresh = false;
			if (VariableUtil.getSign() == 2) {
				progressShow(getFragmentTag());
				getSpread();
			}
		}
	}

	private class searchListener implements ClearEditText.SearchListener {

		@Override
		public void OnSearchListener(String str) {
			// A typed search is saved to history before the request is sent, so it is kept even
			// when the network check fails; no progress dialog is shown on this path.
			strKey = str;
			DBHelper.getInstance().insertSearch(strKey, 4);
			layoutHistory.setVisibility(View.GONE);
			if (getNet()) {
				getSpread();
			}
		}

	}

	private class editchangeListener implements ClearEditText.EditTextInter {

		@Override
		public void onEditTextInter(String str) {
			// Clearing the text hides both the results and the empty message and resets the key;
			// other edits change nothing until a search is submitted.
			if (TextUtils.isEmpty(str)) {
				tvNull.setVisibility(View.GONE);
				strKey = "";
				svAll.setVisibility(View.GONE);
			}
		}
	}

	private class editClickListener implements ClearEditText.EditClickInter {

		@Override
		public void onEditClickInter() {
			showHistory();
		}
	}

	private class ReceiveLocation implements BDLocationManager.OnReceiveLocation {

		@Override
		public void onReceive(BDLocation location) {
			// Location is stopped in both branches, so each start yields one fix. A null location
			// or one without a city keeps the previous coordinates, province and city.
			if (location != null && !TextUtils.isEmpty(location.getCity())) {
				strLongitude = String.valueOf(location.getLongitude());
				strLatitude = String.valueOf(location.getLatitude());
				strProvince = location.getProvince();
				strCity = location.getCity();
				BDLocationManager.getInstance(getMActivity()).stop();
			} else {
				BDLocationManager.getInstance(getMActivity()).stop();
			}
			// The search runs after a fix whether or not it succeeded, as long as a key is
			// present.
			if (!TextUtils.isEmpty(strKey)) {
				getSpread();
			}
		}
	}

	private void getSpread() {
		ArrayMap<String, String> map = new ArrayMap<>();
		// Asks for page 1 with two rows per section. The response goes to lisSpread under this
		// fragment's tag.
		map.put("pageNum", "1");
		map.put("pageSize", "2");
		map.put("latitude", strLatitude);
		map.put("longitude", strLongitude);
		map.put("cityName", strCity);
		map.put("provinceName", strProvince);
		map.put("content", strKey);

		String url = "http://mobile.example/app/user/searchyFutureContactsN";
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisSpread);
	}

	private RequestUtil.OnResponseListener lisSpread = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			String json = info.getJson();
			SpreadSearchInfo Phone = info.fromJson(json, "phone",
					SpreadSearchInfo.class);
			SpreadSearchInfo Ids = info.fromJson(json, "userNum",
					SpreadSearchInfo.class);
			SpreadSearchInfo Name = info.fromJson(json, "userName",
					SpreadSearchInfo.class);
			SpreadSearchInfo Dynamic = info.fromJson(json,
					"personalMoments", SpreadSearchInfo.class);
			SpreadSearchInfo Product = info.fromJson(json, "industries",
					SpreadSearchInfo.class);
			// Only when all five totals are zero is the empty message shown; any single hit shows
			// the scroll view.
			if (Phone.getTotal() == 0 && Ids.getTotal() == 0
					&& Name.getTotal() == 0 && Dynamic.getTotal() == 0
					&& Product.getTotal() == 0) {
				svAll.setVisibility(View.GONE);
				tvNull.setVisibility(View.VISIBLE);
			} else {
				svAll.setVisibility(View.VISIBLE);
				tvNull.setVisibility(View.GONE);
				int phoneT = Phone.getTotal();
				// Phone and number treat any non-zero total the same and have no "more" link.
				// Name, moments and industries show their "more" row only when the total exceeds
				// 2, the page size sent: a name total of 5 shows the returned rows plus
				// layoutNameMore, while a total of 2 hides it. A zero total hides the section
				// without clearing its old list.
				switch (phoneT) {
				case 0:
					layoutPhone.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
				default:
					layoutPhone.setVisibility(View.VISIBLE);
					listPhone.clear();
					listPhone.addAll(Phone.getDataList());
					phoneAdapter.notifyDataSetChanged();
					break;
				}
				int idT = Ids.getTotal();
				switch (idT) {
				case 0:
					layoutId.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
				default:
					layoutId.setVisibility(View.VISIBLE);
					listId.clear();
					listId.addAll(Ids.getDataList());
					idAdapter.notifyDataSetChanged();
					break;
				}
				int nameT = Name.getTotal();
				switch (nameT) {
				case 0:
					layoutName.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
					layoutName.setVisibility(View.VISIBLE);
					listName.clear();
					listName.addAll(Name.getDataList());
					nameAdapter.notifyDataSetChanged();
					layoutNameMore.setVisibility(View.GONE);
					break;
				default:
					layoutName.setVisibility(View.VISIBLE);
					listName.clear();
					listName.addAll(Name.getDataList());
					nameAdapter.notifyDataSetChanged();
					layoutNameMore.setVisibility(View.VISIBLE);
					break;
				}
				int dyT = Dynamic.getTotal();
				switch (dyT) {
				case 0:
					layoutDynamic.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
					layoutDynamic.setVisibility(View.VISIBLE);
					listDynamic.clear();
					listDynamic.addAll(Dynamic.getDataList());
					dynamicAdapter.notifyDataSetChanged();
					layoutDynamicMore.setVisibility(View.GONE);
					break;
				default:
					layoutDynamic.setVisibility(View.VISIBLE);
					listDynamic.clear();
					listDynamic.addAll(Dynamic.getDataList());
					dynamicAdapter.notifyDataSetChanged();
					layoutDynamicMore.setVisibility(View.VISIBLE);
					break;
				}
				int proT = Product.getTotal();
				switch (proT) {
				case 0:
					layoutProduct.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
					layoutProduct.setVisibility(View.VISIBLE);
					listSupply.clear();
					listSupply.addAll(Product.getDataList());
					supplyAdapter.notifyDataSetChanged();
					layoutProductMore.setVisibility(View.GONE);
					break;
				default:
					layoutProduct.setVisibility(View.VISIBLE);
					listSupply.clear();
					listSupply.addAll(Product.getDataList());
					supplyAdapter.notifyDataSetChanged();
					layoutProductMore.setVisibility(View.VISIBLE);
					break;
				}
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

	private void showHistory() {
		// Reloads category 4 from the database on every call and builds a new adapter over the
		// fresh list; an empty result keeps the panel hidden.
		listSearch = DBHelper.getInstance().getSearchList(4);
		if (listSearch.isEmpty()) {
			layoutHistory.setVisibility(View.GONE);
		} else {
			layoutHistory.setVisibility(View.VISIBLE);
			mAdapter = new SearchHistoryAdapter(getMActivity(), listSearch,
					getFragmentTag());
			lvHistory.setAdapter(mAdapter);
		}
	}
}
