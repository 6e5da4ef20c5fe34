/*
 * Shows the comments on one news item and lets the user post new ones. Pull-to-refresh reloads
 * page 1, and a load-more footer appends later pages. newInstance stores the news id and share
 * data in a bundle, which getIntentExtra reads back. initViews does one-time setup guarded by
 * isCreate and starts the first request. Each getList call captures the page it asked for and
 * copies it into respPage when a response arrives, and lisList uses respPage to choose between
 * replacing and appending. A successful post reloads page 1 and posts a bus event, and a bus event
 * carrying a user id opens that user's page.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.LetterReviewAdapter;
import com.belvodex.syh.entites.LetterReviewInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LetterEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.window.LetterReviewWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LetterReviewFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.layout_refresh)
	SwipeRefreshLayout layoutRefresh;
	@BindView(R.id.lv_review)
	LoadMoreListView lvReview;
	@BindView(R.id.layout_review)
	LinearLayout layoutReview;
	@BindView(R.id.tv_input)
	TextView tvInput;
	@BindView(R.id.tv_review)
	TextView tvReview;

	private boolean isCreate;
	/**
	 * This is the page the next getList call will request. Refresh and a successful post reset it
	 * to 1, and load-more increments it.
	 */
	private int page = 1;
	/**
	 * The page the last successful response answered, set by the wrapper listener in getList. It
	 * is kept apart from page so a reply is handled as the page it was requested for, not whatever
	 * page is current when it arrives.
	 */
	private int respPage = 1;
	private String newsId;
	private List<LetterReviewInfo> listReview = new ArrayList<>();
	private LetterReviewAdapter mAdapter;
	private MoreWindow moreWindow;
	private LetterReviewWindow reviewWindow;
	/**
	 * Read from the bundle and passed as is to ShareHelper when share is chosen in the more
	 * window.
	 */
	private ShareInfo shareBean;
	/**
	 * Created in initViews. It shows the empty image and text over lvReview when page 1 has no
	 * comments.
	 */
	private EmptyLayout layoutEmpty;

	public static LetterReviewFragment newInstance(String newsid, ShareInfo share) {
		LetterReviewFragment fragment = new LetterReviewFragment();
		Bundle b = new Bundle();
		b.putString("newsid", newsid);
		b.putSerializable("share", share);
		fragment.setBundle(b);
		return fragment;
	}

	/**
	 * 获取资讯动态的ID和分享信息
	 */
	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		newsId = b.getString("newsid");
		shareBean = (ShareInfo) b.getSerializable("share");
	}

	/**
	 * 订阅点击评论用户的事件，跳转到个人主页
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class).subscribe(new Action1<Event>() {
					@Override
					public void call(Event e) {
						if (e instanceof LetterEvent) {
							LetterEvent event = (LetterEvent) e;
							switch (event.getEvent()) {
							// Event code 2 opens PageActivity for the event's user id. The page
							// value is 7 when that id equals VariableUtil.getUser() and 6
							// otherwise.
							case 2:
								int uid = event.getUserId();
								ArrayMap<String, Object> map = new ArrayMap<>();
								map.put("user", uid);
								if (VariableUtil.getUser() == uid) {
									map.put("page", 7);
								} else {
									map.put("page", 6);
								}
								startActivity(PageActivity.class, map);
								break;
							}
						}
					}
				});
		addSub(sub);
	}

	/** 初始化刷新样式和网络获取 */
	@Override
	protected void initViews() {
		if (isCreate) {
			// 设置刷新样式
			layoutRefresh.setColorSchemeResources(R.color.refresh_color1,
					R.color.refresh_color2, R.color.refresh_color3,
					R.color.refresh_color4);
			layoutEmpty = new EmptyLayout(getMActivity(), lvReview);
			layoutEmpty.setEmpty(R.drawable.iv_guide_null, R.string.letter_review_null);
			tvTitle.setText(R.string.dynamic_review);
			ivRight.setImageResource(R.drawable.more);
			// 设置刷新监听
			layoutRefresh.setOnRefreshListener(new refreshListener());
			lvReview.setOnLoadMoreListener(new loadListener());
			if (getNet()) {
				// The progress indicator is shown only for this first load, not for refresh or
				// load-more.
				progressShow(getFragmentTag());
				getList();
			}
			isCreate = false;
		}
	}

	/** 返回 */
	@OnClick({ R.id.iv_back, R.id.tv_review })
	void backClick() {
		back();
	}

	/** 更多 */
	@OnClick(R.id.iv_right)
	void rightClick() {
		List<MoreInfo> listMore = new ArrayList<>();
		listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
		// A new MoreWindow is built on each tap, and its only entry is share.
		moreWindow = new MoreWindow(getMActivity());
		moreWindow.showWindow(ivRight, listMore);
		moreWindow.setOnWindowClickListener(new moreListener());
	}

	/** 评论 */
	@OnClick(R.id.tv_input)
	void inputClick() {
		// The review window is created once and reused, while a new reviewListener is set on every
		// show.
		if (reviewWindow == null) {
			reviewWindow = new LetterReviewWindow(getMActivity());
		}
		reviewWindow.showWindow(layoutReview);
		reviewWindow.setOnWindowClickListener(new reviewListener());
	}

	/**
	 * 获取评论
	 */
	private void getList() {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("newsId", newsId);
		map.put("page", String.valueOf(page));
		map.put("count", String.valueOf(10));
		String url = "http://mobile.app.example/app/news/queryCommentList";
		// Captured per request so that, if page changes before the reply arrives, lisList still
		// handles the reply as the page it asked for.
		final int reqPage = page;
		RequestUtil.postRequest(this, url, map, getFragmentTag(), new RequestUtil.OnResponseListener() {
			@Override
			public void onResponse(RequestInfo info) {
				respPage = reqPage;
				lisList.onResponse(info);
			}

			@Override
			public void onCodeResponse(RequestInfo info) {
				lisList.onCodeResponse(info);
			}

			@Override
			public void onErrorResponse() {
				lisList.onErrorResponse();
			}
		});
	}

	/**
	 * 点评
	 */
	private void Review(String review) {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("newsId", newsId);
		map.put("content", review);
		String url = "http://mobile.app.example/app/news/publishComment";
		RequestUtil.postRequest(getMActivity(), url, map, getFragmentTag(),
				lisReview);
	}

	/**
	 * 获取评论列表监听
	 */
	private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<LetterReviewInfo>> token = new TypeToken<List<LetterReviewInfo>>() {
			};
			List<LetterReviewInfo> list = info.fromJson(info.getJson(),
					"dataList", token);
			if (list == null) {
				list = new ArrayList<>();
			}
			if (lvReview != null) {
				// Fewer than 10 items, the page size sent in getList, marks the last page and
				// turns the footer off. For example, 7 items disable it and 10 keep it on.
				if (list.size() < 10) {
					lvReview.setCanLoadMore(false);
				} else {
					lvReview.setCanLoadMore(true);
				}
			}
			// Page 1 replaces the list and the adapter. An empty result disables pull-to-refresh
			// and shows the empty layout.
			if (respPage == 1) {
				layoutRefresh.setRefreshing(false);
				listReview.clear();
				if (list.isEmpty()) {
					layoutRefresh.setEnabled(false);
					layoutEmpty.showEmpty();
				} else {
					listReview.addAll(list);
					layoutRefresh.setEnabled(true);
					if(layoutEmpty!=null){
						layoutEmpty.removeView();
						}
				}
				mAdapter = new LetterReviewAdapter(getMActivity(), listReview);
				lvReview.setAdapter(mAdapter);
			} else {
				// Later pages are appended at the end and reuse the adapter built for page 1.
				listReview.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			layoutRefresh.setRefreshing(false);
			// Both failure paths turn load-more off. It comes back on only when a page 1 response
			// returns a full page.
			if (lvReview.getCanLoadMore()) {
				lvReview.setCanLoadMore(false);
			}
		}

		@Override
		public void onErrorResponse() {
			layoutRefresh.setRefreshing(false);
			if (lvReview.getCanLoadMore()) {
				lvReview.setCanLoadMore(false);
			}
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/**
	 * 点评监听
	 */
	private RequestUtil.OnResponseListener lisReview = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			HeliUtil.setToast(R.string.letter_review_yes);
			if (getNet()) {
				// After a successful post the list restarts at page 1. LetterEvent(3) is posted to
				// the bus whether or not the reload ran.
				page = 1;
				getList();
			}
			RxBusHelper.getInstance().post(new LetterEvent(3));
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
	 * 评论刷新
	 */
	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			if (getNet()) {
				page = 1;
				getList();
			} else {
				layoutRefresh.setRefreshing(false);
			}
		}
	}

	/**
	 * 评论加载更多
	 */
	private class loadListener implements LoadMoreListView.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			if (getNet()) {
				page++;
				getList();
			} else {
				lvReview.setCanLoadMore(false);
			}
		}
	}

	/**
	 * 评论输入
	 */
	private class reviewListener implements LetterReviewWindow.OnWindowClickListener {
		@Override
		public void onSendClick(String content) {
			// Only a sign value of 2 sends the content. Any other value opens LoginActivity with
			// login 6, and the typed content is not sent.
			if (VariableUtil.getSign() == 2) {
				if (getNet()) {
					Review(content);
				}
			} else {
				ArrayMap<String, Object> map = new ArrayMap<>();
				map.put("login", 6);
				startActivity(LoginActivity.class, map);
			}
		}

		@Override
		public void onHiddenClick() {
			HeliUtil.setHideInput(getMActivity(), tvInput);
		}
	}

	/**
	 * 更多监听
	 */
	private class moreListener implements MoreWindow.OnWindowClickListener {
		@Override
		public void onWindowClick(int text) {
			// Only the share entry, the single item added in rightClick, is handled here.
			switch (text) {
			case R.string.share:
				ShareHelper share = new ShareHelper(getMActivity());
				share.redbagShare(shareBean);
				break;
			}
		}
	}


	@Override
	public int getLayout() {
		return R.layout.fragment_letter_review;
	}
}
