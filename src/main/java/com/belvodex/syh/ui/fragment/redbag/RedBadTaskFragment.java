/*
 * Shows a paged list of red-bag tasks and handles taps on them through an RxBus subscription set
 * up in onCreate. initViews loads page one. The pull-to-refresh and load-more listeners set the
 * shared page counter before calling redbagList, and its listener either replaces or appends to
 * listTask depending on that counter. A task tap stores the selected task in fields, then either
 * opens another screen directly or posts a check request; that request's listener reads the same
 * fields to choose a dialog or the share screen. The base class supplies the network checks,
 * progress, navigation and dialog helpers used throughout.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RedBagTaskAdapter;
import com.belvodex.syh.entites.RedBagListTaskInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.RedBagTaskDetailActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagTaskDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RedBadTaskFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.layout_refresh)
	SwipeRefreshLayout layoutRefresh;
	@BindView(R.id.lv_redbag)
	LoadMoreListView lvRedbag;

	/**
	 * Rebuilt on each first-page response and null until the first one arrives, which is why
	 * destory checks it.
	 */
	private RedBagTaskAdapter mAdapter = null;
	/**
	 * 1-based page number sent to the server. It must be set before redbagList, since the request
	 * reads it, and lisList compares it to 1 to decide between replacing and appending.
	 */
	private int page = 1;
	/**
	 * Backing list shared with the adapter; later pages are appended in place so
	 * notifyDataSetChanged sees the new rows.
	 */
	private List<RedBagListTaskInfo> listTask = new ArrayList<RedBagListTaskInfo>();
	/**
	 * The selected task id and info are kept in fields because redbagCheck and lisCheck run after
	 * the event handler has returned and read them then.
	 */
	private int selTaskId;
	/**
	 * Set to 1 or 2 by the task event that started the check; lisCheck reads it only when the flag
	 * is 1.
	 */
	private int btnType;
	private RedBagListTaskInfo selTaskInfo;
	/**
	 * Set in onCreate and cleared by initViews, so the view setup and first load run once per
	 * fragment instance.
	 */
	private boolean isCreate;

	public static RedBadTaskFragment newInstance() {
		RedBadTaskFragment fragment = new RedBadTaskFragment();
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		// Receives every Event posted on the bus and acts only on RedBagTaskEvent instances; the
		// subscription is registered with addSub below.
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			public void call(Event event) {
				if (event instanceof RedBagTaskEvent) {
					RedBagTaskEvent taskEvent = (RedBagTaskEvent) event;
					switch (taskEvent.getEvent()) {
					// Codes 6 and 7 take the same path and differ only in btnType. With sign 2, a
					// task owned by the current user opens the send screen with its id. For other
					// users' tasks, a page_edit value of 1 starts the server check; otherwise the
					// pageEdit dialog is shown. Any other sign opens LoginActivity with login set
					// to 6.
					case 6:
						selTaskId = taskEvent.getTaskId();
						selTaskInfo = taskEvent.getTaskInfo();
						if (VariableUtil.getSign() == 2) {
							if (selTaskInfo.getUserId() == VariableUtil.getUser()) {
								ArrayMap<String, Object> mapSend = new ArrayMap<String, Object>();
								mapSend.put("task", selTaskInfo.getId());
								startActivity(RedBagTaskSendActivity.class, mapSend);
							} else {
								if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
									btnType = 1;
									if (getNet()) {
										redbagCheck();
									}
								} else {
									pageEdit();
								}
							}
						} else {
							ArrayMap<String, Object> map = new ArrayMap<>();
							map.put("login", 6);
							startActivity(LoginActivity.class, map);
						}
						break;
					case 7:
						selTaskId = taskEvent.getTaskId();
						selTaskInfo = taskEvent.getTaskInfo();
						if (VariableUtil.getSign() == 2) {
							if (selTaskInfo.getUserId() == VariableUtil.getUser()) {
								ArrayMap<String, Object> mapSend = new ArrayMap<String, Object>();
								mapSend.put("task", selTaskInfo.getId());
								startActivity(RedBagTaskSendActivity.class, mapSend);
							} else {
								if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
									btnType = 2;
									if (getNet()) {
										redbagCheck();
									}
								} else {
									pageEdit();
								}
							}
						} else {
							ArrayMap<String, Object> map = new ArrayMap<>();
							map.put("login", 6);
							startActivity(LoginActivity.class, map);
						}
						break;
					// Opens the detail screen for the tapped task without any sign or ownership
					// check.
					case 8:
						selTaskId = taskEvent.getTaskId();
						ArrayMap<String, Object> map = new ArrayMap<String, Object>();
						map.put("task", selTaskId);
						startActivity(RedBagTaskDetailActivity.class, map);
						break;
					// Resets page to 1 before requesting, so lisList replaces listTask rather than
					// appending to it.
					case 10:
						if (getNet()) {
							progressShow(getFragmentTag());
							page = 1;
							redbagList();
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
			tvTitle.setText(R.string.me_redbag);
			ivRight.setImageResource(R.drawable.release);
			layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3,
					R.color.refresh_color4);
			// The first page loads only when getNet passes; the listeners are attached either way,
			// so a later pull or scroll can retry.
			if (getNet()) {
				progressShow(getFragmentTag());
				redbagList();
			}
			layoutRefresh.setOnRefreshListener(new refreshListener());
			lvRedbag.setOnLoadMoreListener(new loadListener());
		}
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.iv_right)
	void redbagClick() {
		// Uses the same sign and page_edit gating as the task events: the release fragment opens
		// only when both pass.
		if (VariableUtil.getSign() == 2) {
			if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
				startFragment(RedBadTaskReleaseFragment.newInstance());
			} else {
				pageEdit();
			}
		} else {
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("login", 6);
			startActivity(LoginActivity.class, map);
		}
	}

	/**
	 * Requests 10 items per page. That size must match the < 10 test in lisList, which treats a
	 * short page as the last one.
	 */
	private void redbagList() {
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("count", String.valueOf(10));
		RequestUtil.postRequest(this, "https://mobile.redtask.example/app/missionReward/queryList", map,
				getFragmentTag(), lisList);
	}

	/**
	 * Posts the selected task id and asks the server for a flag on it; lisCheck acts on the
	 * answer.
	 */
	private void redbagCheck() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("missionRewardId", String.valueOf(selTaskId));
		RequestUtil.postRequest(this, "https://mobile.redtask.example/app/missionReward/checkMakeMissionFlag", map,
				getFragmentTag(), lisCheck);
	}

	private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<RedBagListTaskInfo>> token = new TypeToken<List<RedBagListTaskInfo>>() {
			};
			// A missing dataList becomes an empty list, so the size checks below still work.
			List<RedBagListTaskInfo> list = info.fromJson(info.getJson(), "dataList", token);
			if (list == null) {
				list = new ArrayList<RedBagListTaskInfo>();
			}
			// Any page with fewer than 10 items turns load-more off. For example, page 3 returning
			// 4 items ends paging, while exactly 10 leaves it on even if nothing follows.
			if (lvRedbag != null) {
				if (list.size() < 10) {
					lvRedbag.setCanLoadMore(false);
				} else {
					lvRedbag.setCanLoadMore(true);
				}
			}
			// Page 1 clears listTask and rebuilds the adapter, and an empty first page also
			// disables pull-to-refresh. Later pages append to the list and notify the existing
			// adapter.
			if (page == 1) {
				layoutRefresh.setRefreshing(false);
				listTask.clear();
				if (list.isEmpty()) {
					layoutRefresh.setEnabled(false);
				} else {
					listTask.addAll(list);
					layoutRefresh.setEnabled(true);
				}
				mAdapter = new RedBagTaskAdapter(getMActivity(), listTask);
				lvRedbag.setAdapter(mAdapter);
			} else {
				listTask.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			// A non-success response code still stops the refresh spinner and further paging, but
			// shows no toast.
			layoutRefresh.setRefreshing(false);
			if (lvRedbag.getCanLoadMore()) {
				lvRedbag.setCanLoadMore(false);
			}
		}

		@Override
		public void onErrorResponse() {
			// A network failure does the same cleanup as a code response and also shows a toast.
			layoutRefresh.setRefreshing(false);
			if (lvRedbag.getCanLoadMore()) {
				lvRedbag.setCanLoadMore(false);
			}
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			int flag = info.fromJson(info.getJson(), "flag", Integer.class);
			// Flag 1 lets the user proceed. Flags 2, 3 and -100 each show a one-button dialog with
			// their own message. Any other flag is ignored.
			switch (flag) {
			case 1:
				// btnType 2 opens the task dialog, otherwise the share page
				if (btnType == 2) {
					RedBagTaskDialogFragment dialog = RedBagTaskDialogFragment.newInstance(selTaskInfo.getId(), flag,
							selTaskInfo.getAvatarUrl(), selTaskInfo.getUserShowName(), selTaskInfo.getRedPacketAmount(),
							"", 0);
					startDialog(dialog);
				} else {
					RedBagTaskShareFragment fragment = RedBagTaskShareFragment.newInstance(selTaskId);
					startFragment(fragment);
				}
				break;
			case 2:
				taskDialog(R.string.redbag_task_do_complete);
				break;
			case 3:
				taskDialog(R.string.redbag_task_do_overdue);
				break;
			case -100:
				taskDialog(R.string.redbag_task_do_delete);
				break;
			default:
				break;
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

	/**
	 * Shows a one-button dialog with a fixed title and the given message; its button calls back(),
	 * which leaves this screen.
	 */
	private void taskDialog(@StringRes int content) {
		BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setTitle(R.string.redbag_task_do_title)
				.setContent(content).setBtnText(R.string.phone_change_dialog_btn)
				.setCallBack(new BaseOneDialogFragment.CallBack() {
					@Override
					public void onClick() {
						back();
					}
				});
		startDialog(dialog);
	}

	private void pageEdit() {
		// Two-button dialog in which only the right button acts, opening PageEditActivity with
		// type 1.
		BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.page_lack_redbag_task)
				.setRight(R.string.page_perfect).setCallBack(new BaseTwoDialogFragment.CallBack() {
					@Override
					public void onClick(BaseTwoDialogFragment.ButtonType type) {
						if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
							ArrayMap<String, Object> mapPage = new ArrayMap<String, Object>();
							mapPage.put("type", 1);
							startActivity(PageEditActivity.class, mapPage);
						}
					}
				});
		startDialog(dialog);
	}

	@Override
	public void destory() {
		// The adapter exists only after a first-page response, so this step is skipped if none has
		// arrived.
		if (mAdapter != null) {
			mAdapter.cancelRefreshTime();
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_redbag_task;
	}

	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// Without network the spinner is stopped at once, since no response will arrive to
			// stop it.
			if (getNet()) {
				page = 1;
				redbagList();
			} else {
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	private class loadListener implements LoadMoreListView.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// page is incremented before the request so that redbagList sends the next page
			// number; without network, load-more is turned off instead.
			if (getNet()) {
				page++;
				redbagList();
			} else {
				lvRedbag.setCanLoadMore(false);
			}
		}
	}
}
