/*
 * Shows the user's help records in a list that loads ten per request. Each page's reply is
 * reversed. Page 1 fills the list and scrolls to the bottom. Each pull-to-refresh fetches the next
 * page and inserts it above the current rows. Tapping a row first asks the server whether the
 * order was deleted, then opens a detail screen chosen by the row's state. itemClick stores strId
 * and intState, and lisVali reads them back when the reply arrives. onStart reloads the
 * underway-count badge only while isIng is set.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.HelpMeAdapter;
import com.belvodex.syh.entites.HelpCountInfo;
import com.belvodex.syh.entites.HelpMeInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpMeListActivity;
import com.belvodex.syh.ui.activity.HelpReleaseActivity;
import com.belvodex.syh.ui.activity.MoneyActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.window.HelpTypeWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.BadgeView;
import com.belvodex.syh.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MeHelpFragment extends BaseFragment {
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.lv_help)
	ListView lvHelp;
	@BindView(R.id.layout_refresh_me_help)
	SwipeRefreshLayout layoutRefresh;
	@BindView(R.id.layout_ing)
	RelativeLayout layoutIng;
	@BindView(R.id.tv_ing)
	TextView tvIng;

	private HelpMeAdapter mAdapter;
	private HelpTypeWindow popRelease;
	/**
	 * Set by itemClick and read in lisVali once the deletion check returns, so a second tap before
	 * the reply overwrites what the first reply will use.
	 */
	private String strId;
	private int intState;
	/**
	 * Page number starting at 1. onRefresh advances it before the request, and failures roll it
	 * back.
	 */
	private int page = 1;
	private List<HelpMeInfo> listHelp = new ArrayList<>();
	private EmptyLayout layoutEmpty;
	private BadgeView bvIng;
	/**
	 * Starts true so the first onStart loads the badge count. ingClick sets it again, so the count
	 * reloads when the user returns from that list.
	 */
	private boolean isIng = true;
	/**
	 * Set in onCreate and cleared at the end of initViews, so the setup there runs once per
	 * onCreate even if initViews is called again.
	 */
	private boolean isCreate;

	public static MeHelpFragment newInstance() {
		return new MeHelpFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		// Each PageEvent with code 12 is answered by posting a new PageEvent with code 9. Other
		// events are ignored.
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class)
				.subscribe(new Action1<Event>() {
					@Override
					public void call(Event event) {
						if (event instanceof PageEvent) {
							PageEvent e = (PageEvent) event;
							if (e.getEvent() == 12) {
								PageEvent event1 = new PageEvent();
								event1.setEvent(9);
								RxBusHelper.getInstance().post(event1);
							}
						}
					}
				});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		if (isCreate) {
			IMHelper.markReaded(String.valueOf(-93));

			tvTitle.setText(R.string.me_help);

			ivRight.setImageResource(R.drawable.release);

			layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3,
					R.color.refresh_color4);

			bvIng = new BadgeView(getMActivity());

			// The empty layout wraps lvHelp and shows the released-null image and text when the
			// first page comes back empty.
			layoutEmpty = new EmptyLayout(getMActivity(), lvHelp);
			layoutEmpty.setEmpty(R.drawable.help_released_null, R.string.help_released_null);

			// With no network the list stays unloaded until a pull-to-refresh succeeds.
			if (getNet()) {
				getList();
			}

			layoutRefresh.setOnRefreshListener(new refreshListener());
			isCreate = false;
		}
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.iv_right)
	void addClick() {
		// A release needs the page_edit flag to equal 1. Otherwise pageEdit shows a dialog leading
		// to PageEditActivity instead.
		if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("type", 1);
			startActivity(HelpReleaseActivity.class, map);
		} else {
			pageEdit();
		}
	}

	@OnClick(R.id.layout_ing)
	void ingClick() {
		// Raised so the badge count is fetched again on the next onStart, after HelpMeListActivity
		// returns.
		isIng = true;
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("from", 2);
		startActivity(HelpMeListActivity.class, map);
	}

	@OnClick(R.id.layout_complete)
	void completeClick() {
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("from", 1);
		startActivity(HelpMeListActivity.class, map);
	}

	@OnClick(R.id.layout_other)
	void otherClick() {
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("from", 3);
		startActivity(HelpMeListActivity.class, map);
	}

	@OnClick(R.id.layout_released)
	void releaseClick() {
		// A new window is built on each click and anchored to layoutIng.
		popRelease = new HelpTypeWindow(getMActivity());
		popRelease.showWindow(layoutIng);
		popRelease.setOnWindowClickListener(new releaseListener());
	}

	@OnItemClick(R.id.lv_help)
	void itemClick(int position) {
		// The position indexes listHelp directly, which works because the adapter is built on this
		// same list.
		HelpMeInfo info = listHelp.get(position);
		strId = info.getResourceSellOrderId();
		intState = info.getState();
		// Each state gets one of four outcomes. States 1 to 8 and 12 to 19 go through
		// validateOrder. States 9 and 10 only show the already-deleted toast. State 11 opens
		// MoneyActivity. Any other state does nothing.
		switch (info.getState()) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				if (getNet()) {
					validateOrder();
				}
				break;
			case 9:
			case 10:
				HeliUtil.setToast(R.string.help_delete_already_tip);
				break;
			case 11:
				startActivity(MoneyActivity.class, null);
				break;
			default:
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isIng) {
			if (getNet()) {
				ingCount();
			}
			isIng = false;
		}
	}

	//未完成任务
	private void ingCount() {
		// Requests the counts with flag 2, and lisCount updates the badge on tvIng.
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("flag", String.valueOf(2));
		RequestUtil.postRequest(getMActivity(), "http://mobile.sample-service.example/app/resourceSell/queryFlagNum", map,
				getFragmentTag(), lisCount);
	}

	private RequestUtil.OnResponseListener lisCount = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			HelpCountInfo countInfo = info.fromJson(info.getJson(), HelpCountInfo.class);
			// The badge shows the sum of the two underway counts, for example 3 bought and 2 sold
			// show 5. A zero sum sets the count to 0 without attaching the badge.
			int count = countInfo.getBought().getUnderway() + countInfo.getSold().getUnderway();
			if (count > 0) {
				bvIng.setBadgeCount(count);
				bvIng.setTargetView(tvIng);
			} else {
				bvIng.setBadgeCount(0);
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

	//获取求助列表
	private void getList() {
		// Asks for page `page` with ten rows per page. lisList handles the reply, and
		// onCodeResponse or onErrorResponse undo the page advance.
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page", String.valueOf(page));
		map.put("count", String.valueOf(10));

		RequestUtil.postRequest(this, "http://mobile.sample-service.example/app/resourceSell/getResourceSellRecordByUserId",
				map, getFragmentTag(), lisList);
	}

	private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<HelpMeInfo>> token = new TypeToken<List<HelpMeInfo>>() {
			};
			// A reply without dataList is treated as an empty page, so the code below never sees
			// null.
			List<HelpMeInfo> list = info.fromJson(info.getJson(), "dataList", token);
			if (list == null) {
				list = new ArrayList<>();
			}

			layoutRefresh.setRefreshing(false);

			// Page 1 replaces the whole list. An empty first page disables pull-to-refresh, so no
			// later page can be requested until the fragment is set up again.
			if (page == 1) {
				listHelp.clear();

				if (list.isEmpty()) {
					layoutRefresh.setEnabled(false);
					layoutEmpty.showEmpty();
				} else {
					// A reply [A, B, C] is shown as C, B, A, so the reply's first row ends up at
					// the bottom.
					Collections.reverse(list);
					listHelp.addAll(list);
					layoutRefresh.setEnabled(true);

					if (layoutEmpty != null) {
						layoutEmpty.removeView();
					}
				}

				// A fresh adapter is set on each page-1 load. Its existence is what lets onRefresh
				// start advancing the page number.
				mAdapter = new HelpMeAdapter(getMActivity(), listHelp);
				lvHelp.setAdapter(mAdapter);
				if (!listHelp.isEmpty()) {
					// Scrolls to the last row, which is the first row of the reply.
					lvHelp.setSelection(listHelp.size() - 1);
				}
			} else {
				// A page-2 reply [D, E, F] becomes F, E, D placed above C, B, A. mAdapter exists
				// here because page only exceeds 1 after a page-1 load built it.
				Collections.reverse(list);
				listHelp.addAll(0, list);

				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			layoutRefresh.setRefreshing(false);
			// Rolls the page back so the next pull retries the same page. This path shows no
			// toast.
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

	//验证订单是否被删除
	private void validateOrder() {
		// The progress indicator is tied to the fragment tag that is also passed to the request.
		progressShow(getFragmentTag());

		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("resourceOrderId", strId);

		RequestUtil.postRequest(this, "http://mobile.sample-service.example/app/resourceSell/isResourceOrderDeleted", map,
				getFragmentTag(), lisVali);
	}

	private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			// Reads the isDeleted flag from the reply. When it is false, the intState stored by
			// itemClick picks the detail type.
			boolean delete = info.fromJson(info.getJson(), "isDeleted", Boolean.class);
			if (delete) {
				HeliUtil.setToast(R.string.help_delete_already_tip);
			} else {
				// Each state validated in itemClick falls in exactly one group. States 1, 2, 3, 8,
				// 12, 14, 15 and 16 open the detail with type 0. States 4, 5, 6, 7, 13, 17, 18 and
				// 19 open it with type 1.
				switch (intState) {
					case 1:
					case 2:
					case 3:
					case 8:
					case 12:
					case 14:
					case 15:
					case 16:
						ArrayMap<String, Object> mapSale = new ArrayMap<>();
						mapSale.put("type", 0);
						mapSale.put("id", strId);
						startActivity(HelpBusinessDetailActivity.class, mapSale);
						break;
					case 4:
					case 5:
					case 6:
					case 7:
					case 13:
					case 17:
					case 18:
					case 19:
						ArrayMap<String, Object> mapBuy = new ArrayMap<>();
						mapBuy.put("type", 1);
						mapBuy.put("id", strId);
						startActivity(HelpBusinessDetailActivity.class, mapBuy);
						break;
					default:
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

	private void pageEdit() {
		// Only the right button does anything. It opens PageEditActivity with type 4. Any other
		// button just closes the dialog.
		BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.page_lack_redbag_task)
				.setRight(R.string.page_perfect).setCallBack(new BaseTwoDialogFragment.CallBack() {
					@Override
					public void onClick(BaseTwoDialogFragment.ButtonType type) {
						if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
							ArrayMap<String, Object> mapPage = new ArrayMap<>();
							mapPage.put("type", 4);
							startActivity(PageEditActivity.class, mapPage);
						}
					}
				});
		startDialog(dialog);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_me_help;
	}

	//下拉刷新
	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Until a page-1 reply has built the adapter, a refresh requests page 1 again instead
			// of advancing.
			if (getNet()) {
				if (mAdapter != null) {
					page++;
				}
				getList();
			} else {
				// Stops the spinner when offline, since no response will arrive to stop it.
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	private class releaseListener implements HelpTypeWindow.OnWindowClickListener {

		@Override
		public void onWindowClick(int position) {
			// Position 0 and any unknown position both send type -1. Positions 1 and 2 pass
			// through unchanged, and every choice opens the list with from 4.
			int type = -1;
			switch (position) {
				case 0:
					type = -1;
					break;
				case 1:
					type = 1;
					break;
				case 2:
					type = 2;
					break;
				default:
					break;
			}

			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("from", 4);
			map.put("type", type);
			startActivity(HelpMeListActivity.class, map);
		}
	}
}
