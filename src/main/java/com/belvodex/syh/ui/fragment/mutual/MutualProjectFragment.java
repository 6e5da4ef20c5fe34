/*
 * Shows one mutual-help project in detail: a header view with the author, text, images, praise
 * avatars and three status markers, above a paged list of comments, with a comment box and an
 * emoji panel at the bottom. initViews builds the header and adapter and, when online, fires
 * getProjectInfo and getReview; their listeners fill projectInfo and listReview, and init() then
 * copies projectInfo into the header widgets and into shareInfo. Header taps go through
 * clickListener, the more menu through windowListener, and emoji, login, user-page and share
 * events arrive on the RxBus subscription made in onCreate. Reply targeting is shared by
 * itemClick, the tv_name case, sendClick and onTextChanged through replyUserName, strContentName,
 * strContentShow, strContent and replyUserId. projectInfo stays null until the detail response
 * succeeds.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.HallReviewAdapter;
import com.belvodex.syh.entites.HallReviewInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.ProjectInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.CollectionEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ExpressEvent;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.ProjectEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.ExpressHelper;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.ReportActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ExpressViewPager;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NineGridlayout;
import com.belvodex.syh.view.PageInfoView;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 互助动态详情
 */
public class MutualProjectFragment extends BaseFragment {
	@BindView(R.id.tv_title) TextView tvTitle;// 标题
	@BindView(R.id.iv_right) ImageView ivRight;// 右侧按钮
	@BindView(R.id.layout_refresh) SwipeRefreshLayout layoutRefresh;
	/**
	 * Comment list; getHeader adds the project header as its first row, so list position 0 is the
	 * header and comment rows start at 1.
	 */
	@BindView(R.id.lv_near) LoadMoreListView lvReview;// listView

	@BindView(R.id.layout) LinearLayout layoutEdit;
	@BindView(R.id.et_input) EditText etInput;// 输入框
	@BindView(R.id.iv_express) ImageView ivExpress;// 表情按钮
	@BindView(R.id.iv_input) ImageView ivInput;// 键盘按钮

	@BindView(R.id.layout_express) RelativeLayout layoutExpress;// 表情
	@BindView(R.id.vp_express) ExpressViewPager viewPager;// 表情ViewPager
	@BindView(R.id.layout_dots) LinearLayout layoutDots;// 表情点的容器

	@BindView(R.id.layout_show) RelativeLayout layoutShow;

	/**
	 * Read from the "project_id" argument and sent as the project key in the detail, comment,
	 * favorite, praise and share requests.
	 */
	private String projectId;
	/**
	 * Caller-supplied mode: 3 turns the right button into an edit button that opens a release
	 * fragment, and 2 makes the back paths post a CollectionEvent after the favorite was removed.
	 */
	private int intFrom;
	/**
	 * Zero means no reply target; releaseReview only adds replyUserId to the request when it is
	 * above zero, and sendClick and onTextChanged reset it to zero.
	 */
	private int replyUserId;// 评价对象 id，不传评论主题，后台判断

	private View viewHeader = null;
	/**
	 * One-based comment page; the refresh listener resets it to 1, load-more increments it, and a
	 * response for page 1 replaces listReview instead of appending.
	 */
	private int page = 1;
	private int heightInput = 0;// 表情区域高度
	/**
	 * Last selected emoji page, written by pageChangeListener and read by setDots so a rebuilt dot
	 * row keeps the same dot highlighted.
	 */
	private int currentItem = 0;

	/**
	 * One dot view per emoji page; a page index from the ViewPager is used directly as an index
	 * into this list.
	 */
	private List<View> dots = new ArrayList<View>();// 小点列表
	/**
	 * strContent is the text that is uploaded, with the reply name wrapped in <t> markers, while
	 * strContentShow is the same text with the bare name as shown in the box.
	 */
	private String strContent;// 上传的内容
	private String strContentShow = "";// 显示的内容
	private String replyUserName = "";// 自己所回复的用户名称
	private String strContentName = "";// 评论的内容包含名称 <t>标签
	/**
	 * Backing list handed to mAdapter; the adapter is notified after each change, and comment row
	 * position p maps to index p - 1 here.
	 */
	private List<HallReviewInfo> listReview = new ArrayList<HallReviewInfo>();
	/**
	 * Null until lisProject.onResponse parses the detail; rightClick guards on layoutShow being
	 * visible, which only that success path sets.
	 */
	private ProjectInfo projectInfo;
	/**
	 * A new MoreWindow is created on every right-button tap that shows the menu.
	 */
	private MoreWindow popWindow;
	private HallReviewAdapter mAdapter = null;
	/**
	 * Filled by init() from projectInfo and passed to ShareHelper when the share button is tapped.
	 */
	private ShareInfo shareInfo = new ShareInfo();
	/**
	 * Tag given by the creator and attached to the ProjectEvents posted after praising and
	 * commenting; incoming Login and Share events are instead matched against getFragmentTag().
	 */
	private String strTag;

	/**
	 * Set after a comment is posted so the next comment response scrolls to the first comment row,
	 * then cleared there.
	 */
	private boolean isReview;// 是否刚发布评论
	/**
	 * Set by a successful favorite removal and cleared by a successful add or by the back paths
	 * after they post the CollectionEvent.
	 */
	private boolean isCancel = false;// 是否取消收藏

	// 头布局控件
	private RoundImageView ivAvatar;// 头像
	/**
	 * These header fields are looked up from viewHeader in getHeader and are null until initViews
	 * calls it.
	 */
	private TextView tvTime;// 时间
	private PageInfoView pageTop;// 个人信息
	private TextView tvPosition;// 身份
	private TextView tvArea;// 地区
	private TextView tvContent;// 内容
	private NineGridlayout layoutImgs;// 图片容器
	private TextView tvPraise;// 赞
	private TextView tvReview;// 评论
	private TextView tvShare;// 分享
	private LinearLayout layoutAvatar;// 头像容器
	private TextView tvPraiseNum;// 赞数量
	private LinearLayout layoutPraise;// 点赞的容器

	/**
	 * Forced visible in getHeader; its three type/text pairs below are coloured green or gray by
	 * init() from the share, assort and proxy flags.
	 */
	private LinearLayout layoutHelp;// 互助情况
	private TextView tvShareType;
	private TextView tvShareText;
	private TextView tvAssortType;
	private TextView tvAssortText;
	private TextView tvProxyType;
	private TextView tvProxyText;

	private LinearLayout layoutPage;// 个人信息容器

	/**
	 * Shown by init() only when projectInfo.isFromTeam() is true; tapping its image or name opens
	 * the team screen.
	 */
	private LinearLayout layoutFrom;// 来自团队消息
	private RoundImageView ivImg;// 团队图片
	private TextView tvFrom;// 团队名称

	public MutualProjectFragment() {
		super();
	}

	/**
	 * 
	 * @param id 动态 id
	 * @param from 来源 3：自己编辑互助动态
	 */
	public static MutualProjectFragment newInstance(String id, int from, String tag) {
		// Stores the arguments under "project_id", "from" and "fragment_tag", the same keys
		// getIntentExtra reads back.
		MutualProjectFragment fragment = new MutualProjectFragment();
		Bundle b = new Bundle();
		b.putString("project_id", id);
		b.putInt("from", from);
		b.putString("fragment_tag", tag);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		projectId = b.getString("project_id");
		// Bundle.getInt returns 0 for a missing key, which matches neither the 2 nor the 3 branch
		// used elsewhere.
		intFrom = b.getInt("from");
		strTag = b.getString("fragment_tag");
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_dynamic_detail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One subscription handles all Event types and dispatches by instanceof; it is passed to
		// addSub so the base fragment holds it.
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
				.subscribe(new Action1<Event>() {
					@Override
					public void call(Event e) {
						if (e instanceof ExpressEvent) {
							ExpressEvent event = (ExpressEvent) e;
							switch (event.getEvent()) {
							// Event 1 carries the number of emoji pages, and setDots rebuilds the
							// dot row to that count.
							case 1:
								int page = event.getPage();
								setDots(page);
								break;
							case 2:
								// Event 2 inserts the emoji text at the cursor, re-renders the
								// whole text through replaceExpress, and then puts the cursor back
								// after the inserted text because setText replaces the content;
								// for example a cursor at 3 and an emoji text of length 4 leaves
								// the cursor at 7.
								String expressText = event.getText();
								int start = etInput.getSelectionStart();
								CharSequence content = etInput.getText().insert(start, expressText);
								etInput.setText(ExpressHelper.getInstance(getMActivity()).replaceExpress(content));
								CharSequence info = etInput.getText();
								if (info instanceof Spannable) {
									Spannable spanText = (Spannable) info;
									Selection.setSelection(spanText, start + expressText.length());
								}
								break;
							}

						} else if (e instanceof LoginEvent) {
							LoginEvent event = (LoginEvent) e;
							// Only event 6 carrying this fragment's tag reveals the input bar, the
							// tag being the one clickListener passes when it opens the login
							// screen.
							if (event.getEvent() == 6 && getFragmentTag().equals(event.getTag())) {
								layoutEdit.setVisibility(View.VISIBLE);
							}

						} else if (e instanceof ProjectEvent) {
							ProjectEvent event = (ProjectEvent) e;
							switch (event.getEvent()) {
							case 7:
								// Opens the tapped user's page with page value 4 for the current
								// user and 3 for anyone else, the same rule as the avatar tap in
								// clickListener.
								int userId = event.getUserId();
								ArrayMap<String, Object> map = new ArrayMap<String, Object>();
								map.put("user", userId);
								if (userId == VariableUtil.getUser()) {
									map.put("page", 4);
								} else {
									map.put("page", 3);
								}
								startActivity(PageActivity.class, map);
								break;
							}

						} else if (e instanceof ShareEvent) {
							ShareEvent event = (ShareEvent) e;
							// Bumps the share count locally and updates the label before reporting
							// the channel to the server, so the count changes even when offline;
							// projectInfo must already be loaded here.
							if (getFragmentTag().equals(event.getTag())) {
								projectInfo.setShareNum(projectInfo.getShareNum() + 1);
								tvShare.setText(String
										.valueOf(projectInfo.getShareNum()));
								HeliUtil.setHideInput(getMActivity(), etInput);
								if (getNet()) {
									projectShare(event.getChannel());
								}
								
							}
							
						}
					}
				});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.project_title);

		// A sign value of 2 shows the input bar; other values hide it and leave the right button
		// as the more menu, and the same value gates praise, share, comment and menu actions
		// below.
		if (VariableUtil.getSign() == 2) {
			if (intFrom == 3) {
				ivRight.setImageResource(R.drawable.write_and);
			} else {
				ivRight.setImageResource(R.drawable.more);
			}
			layoutEdit.setVisibility(View.VISIBLE);
		} else {
			layoutEdit.setVisibility(View.GONE);
			ivRight.setImageResource(R.drawable.more);
		}

		layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
				R.color.refresh_color3, R.color.refresh_color4);

		// Integer division happens before the multiply, so a screen height of 1920 gives 1920 / 5
		// = 384, then 384 * 2 = 768 pixels for the emoji panel.
		heightInput = HeliUtil.getHeight(getMActivity()) / 5 * 2;
		ViewGroup.LayoutParams params = layoutExpress.getLayoutParams();
		params.height = heightInput;
		layoutExpress.setLayoutParams(params);

		// The header is added before setAdapter because older ListView versions do not accept
		// addHeaderView after an adapter has been set.
		getHeader();
		mAdapter = new HallReviewAdapter(getMActivity(), listReview);
		lvReview.setAdapter(mAdapter);

		// Both requests go out together with no ordering between them; offline, neither is sent
		// and layoutShow keeps its initial state.
		if (getNet()) {
			getProjectInfo();
			getReview();
		}

		layoutRefresh.setOnRefreshListener(new refreshListener());
		lvReview.setOnLoadMoreListener(new loadListener());
		viewPager.addOnPageChangeListener(new pageChangeListener());
	}

	/**
	 * 返回键
	 */
	@OnClick(R.id.iv_back)
	void backClick() {
		// Hides the keyboard, and when opened with from 2 after a successful favorite removal
		// posts CollectionEvent(2) once; clearing isCancel first keeps a second back path from
		// posting it again.
		HeliUtil.setHideInput(getMActivity(), etInput);
		if (intFrom == 2 && isCancel) {
			isCancel = false;
			CollectionEvent event = new CollectionEvent(2);
			RxBusHelper.getInstance().post(event);
		}
		back();
	}
	
	@Override
	public boolean onBack() {
		// Same steps as backClick for the system back key, then defers to the base class for the
		// return value.
		HeliUtil.setHideInput(getMActivity(), etInput);
		if (intFrom == 2 && isCancel) {
			isCancel = false;
			CollectionEvent event = new CollectionEvent(2);
			RxBusHelper.getInstance().post(event);
		}
		return super.onBack();
	}

	/**
	 * 右侧按钮点击事件
	 */
	@OnClick(R.id.iv_right)
	void rightClick() {
		// layoutShow is only visible after the detail loaded, which keeps projectInfo from being
		// null in the code below.
		if (layoutShow.getVisibility() == View.VISIBLE) {
			if (intFrom == 3) {
				// Project type 2 is edited with the long release form, any other type with
				// ProjectReleaseFragment, which also receives the type.
				if (2 == projectInfo.getProjectType()) {
					startFragment(ProjectReleaseLongFragment.newInstance(projectInfo, 4, 0));
				} else {
					startFragment(ProjectReleaseFragment.newInstance(
							projectInfo.getProjectType(), projectInfo, 4, 0));
				}

			} else {
				List<MoreInfo> listMore = new ArrayList<MoreInfo>();
				// The first menu entry toggles between cancel-favorite and favorite by isCollected
				// == 1, and report is always the second entry; windowListener switches on these
				// same string ids.
				if (projectInfo.getIsCollected() == 1) {
					listMore.add(new MoreInfo(R.drawable.pop_delete, R.string.quxiaoshoucang));
				} else {
					listMore.add(new MoreInfo(R.drawable.fav, R.string.collection));
				}

				listMore.add(new MoreInfo(R.drawable.report, R.string.report));

				popWindow = new MoreWindow(getMActivity());
				popWindow.showWindow(ivRight, listMore);
				popWindow.setOnWindowClickListener(new windowListener());
			}
		}
	}

	/**
	 * 表情按钮点击事件
	 */
	@OnClick(R.id.iv_express)
	void expressClick() {
		expressOpen();
	}

	/**
	 * 输入按钮点击事件
	 */
	@OnClick(R.id.iv_input)
	void inputClick() {
		expressClose();
	}

	/**
	 * 发送按钮点击事件
	 */
	@OnClick(R.id.tv_send)
	void sendClick() {
		// If the text starts with the current reply name, that name is swapped for its tagged
		// form, so "@Ann hi" uploads as "<t>@Ann<t> hi"; String.replace swaps every occurrence,
		// not just the first.
		String str = etInput.getText().toString();
		if (TextUtils.isEmpty(str)) {
			HeliUtil.setToast(R.string.review_null);
		} else {
			if (str.startsWith(replyUserName)) {
				strContent = str.replace(replyUserName, strContentName);
			} else {
				// Text without the reply name is sent as a plain comment with no reply target.
				strContentShow = str;
				strContent = str;
				replyUserId = 0;
			}
			if (getNet()) {
				releaseReview();
			}
		}
	}

	/**
	 * listView Item点击事件
	 * 
	 * @param position
	 */
	@OnItemClick(R.id.lv_near)
	void itemClick(int position) {
		// Position 0 is the header row, which is not a comment.
		if (position == 0) {
			return;
		}

		HallReviewInfo info = listReview.get(position - 1);
		String str;
		// Tapping your own comment does nothing, so you cannot reply to yourself.
		if (info.getUserId() != VariableUtil.getUser()) {
			str = etInput.getText().toString();
			// Empty box: the mention alone becomes both the shown and uploaded text, e.g. "@Bob"
			// and "<t>@Bob<t>".
			if (TextUtils.isEmpty(str)) {
				replyUserName = "@" + info.getName();
				strContentName = "<t>" + replyUserName + "<t>";

				strContentShow = replyUserName;
				strContent = strContentName;

			} else if (!TextUtils.isEmpty(replyUserName) && str.startsWith(replyUserName)) {
				// Box already starts with an earlier mention: that mention is replaced, so "@Ann
				// hi" after tapping Bob becomes "@Bob hi" shown and "<t>@Bob<t> hi" uploaded.
				String name = "@" + info.getName();
				strContentShow = str.replace(replyUserName, name);

				replyUserName = "@" + info.getName();
				strContentName = "<t>" + replyUserName + "<t>";
				strContent = strContentShow.replace(replyUserName, strContentName);

			} else {
				// Any other text gets the mention prefixed with no space, so "hi" becomes "@Bobhi"
				// shown and "<t>@Bob<t>hi" uploaded.
				replyUserName = "@" + info.getName();
				strContentName = "<t>" + replyUserName + "<t>";

				strContentShow = replyUserName + str;
				strContent = strContentName + str;

			}

			replyUserId = info.getUserId();
			// Passes the new display text and mention to HeliUtil.replaceUser together with the
			// input box.
			HeliUtil.replaceUser(getMActivity(), etInput, strContentShow, replyUserName);
		}
	}

	/**
	 * 点击输入框触发事件
	 */
	@OnTouch(R.id.et_input)
	boolean inputTouch() {
		// Closes the emoji panel and swaps the icons back; returning false leaves the touch
		// unconsumed so the EditText still gets focus and the keyboard.
		etInput.setCursorVisible(true);
		if (layoutExpress.getVisibility() == View.VISIBLE) {
			layoutExpress.setVisibility(View.GONE);
			ivExpress.setVisibility(View.VISIBLE);
			ivInput.setVisibility(View.GONE);
		}
		HeliUtil.inputResize(getMActivity());

		return false;
	}// inputTouch

	@OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
	void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		// Once non-empty text no longer contains the reply name, the reply target is dropped;
		// clearing the box entirely keeps the previous replyUserId.
		if (!TextUtils.isEmpty(str) && str.indexOf(replyUserName) < 0) {
			replyUserId = 0;
		}
	}

	/**
	 * 刷新监听
	 */
	private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Pull-to-refresh reloads from page 1; offline, the spinner is simply stopped.
			if (getNet()) {
				page = 1;
				getReview();
			} else {
				layoutRefresh.setRefreshing(false);
			}
		}

	}

	/**
	 * 加载更多监听
	 */
	private class loadListener implements LoadMoreListView.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			// The page counter is advanced before the request, and offline further loading is
			// switched off instead.
			if (getNet()) {
				page++;
				getReview();
			} else {
				lvReview.setCanLoadMore(false);
			}
		}

	}

	/**
	 * 表情ViewPager监听
	 */
	private class pageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Index of the dot highlighted last, so only that dot and the new one change on each page
		 * switch.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int position) {
			// Stores the page so setDots can highlight it again after a rebuild.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.express_nor);
			dots.get(position).setBackgroundResource(R.drawable.express_sel);
			oldPosition = position;
		}

	}

	/**
	 * 点击事件监听
	 */
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Team image and team name both open the team screen for projectInfo's team id.
			case R.id.iv_img:
			case R.id.tv_from:
				ArrayMap<String, Object> mapTeam = new ArrayMap<String, Object>();
				mapTeam.put("team", projectInfo.getTeamId());
				startActivity(TeamActivity.class, mapTeam);
				break;
			// Author avatar and info block open the author's page, page value 4 for the current
			// user and 3 otherwise.
			case R.id.iv_avatar:
			case R.id.layout_page:
				ArrayMap<String, Object> map = new ArrayMap<String, Object>();
				map.put("user", projectInfo.getUserId());
				if (projectInfo.getUserId() == VariableUtil.getUser()) {
					map.put("page", 4);
				} else {
					map.put("page", 3);
				}
				startActivity(PageActivity.class, map);
				break;
			case R.id.tv_name:
				// Same three-branch reply logic as itemClick, but targeting the project author by
				// real name; nothing happens on your own project.
				if (projectInfo.getUserId() != VariableUtil.getUser()) {
					String str = etInput.getText().toString();

					if (TextUtils.isEmpty(str)) {
						replyUserName = "@" + projectInfo.getRealName();
						strContentName = "<t>" + replyUserName + "<t>";

						strContentShow = replyUserName;
						strContent = strContentName;

					} else if (!TextUtils.isEmpty(replyUserName)
							&& str.startsWith(replyUserName)) {

						String name = "@" + projectInfo.getRealName();
						strContentShow = str.replace(replyUserName, name);

						replyUserName = "@" + projectInfo.getRealName();
						strContentName = "<t>" + replyUserName + "<t>";
						strContent = strContentShow.replace(replyUserName, strContentName);

					} else {
						replyUserName = "@" + projectInfo.getRealName();
						strContentName = "<t>" + replyUserName + "<t>";

						strContentShow = replyUserName + str;
						strContent = strContentName + str;

					}

					replyUserId = projectInfo.getUserId();
					HeliUtil.replaceUser(getMActivity(), etInput, strContentShow, replyUserName);
				}
				break;
			case R.id.tv_praise:// 点赞
				// Praise is applied to the UI first and then sent; an already-praised project
				// ignores the tap, so one user adds at most one praise here.
				if (2 == VariableUtil.getSign()) {
					if (!projectInfo.getIsPraised()) {
						if (layoutPraise.getVisibility() == View.GONE) {
							layoutPraise.setVisibility(View.VISIBLE);
						}

						projectInfo.setIsPraised(true);

						projectInfo.setPraiseNum(projectInfo.getPraiseNum() + 1);
						tvPraise.setText(String.valueOf(projectInfo.getPraiseNum()));
						tvPraiseNum.setText(String.valueOf(projectInfo.getPraiseNum()));

						Drawable drawable = getResources().getDrawable(R.drawable.dynamic_praise_sel);

						ProjectInfo.PraiseUserListEntity praiseUser = new ProjectInfo.PraiseUserListEntity();
						praiseUser.setAvatarUrl(SharedPreferencesUtil.getSharedString("avatar"));
						praiseUser.setUserId(VariableUtil.getUser());
						// Your avatar is inserted at the front and the list is cut back to five,
						// so a sixth entry at index 5 is removed and the newest five remain.
						projectInfo.getPraiseUserList().add(0, praiseUser);

						if (projectInfo.getPraiseUserList().size() > 5) {
							projectInfo.getPraiseUserList().remove(5);
						}

						// The avatar row is rebuilt from the trimmed list, each view inflated with
						// a throwaway LinearLayout as parent so its layout params apply without
						// attaching it.
						layoutAvatar.removeAllViews();
						for (ProjectInfo.PraiseUserListEntity info : projectInfo.getPraiseUserList()) {
							View view = LayoutInflater
									.from(getMActivity())
									.inflate(
											R.layout.item_dynamic_praise_img,
											new LinearLayout(getMActivity()), false);
							RoundImageView img = (RoundImageView) view.findViewById(R.id.iv_img);
							ImageLoaderHelper.setImageLoader(info.getAvatarUrl(), img,
									R.drawable.avatar_default);
							int padding = getResources().getDimensionPixelOffset(
									R.dimen.item_margin);
							view.setPadding(0, padding, padding, padding);
							layoutAvatar.addView(view);
						}

						tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
								null);
						tvPraise.setTextColor(getResources().getColor(R.color.text_green_nor));

						// ProjectEvent(1) is posted on the bus with strTag and the project id
						// before the network call.
						ProjectEvent event = new ProjectEvent(1);
						event.setTag(strTag);
						event.setProjectId(projectId);
						RxBusHelper.getInstance().post(event);

						if (getNet()) {
							projectPraise();
						}
					}

				} else {
					// Not signed in opens the login screen with login 5 and this fragment's tag,
					// the tag the LoginEvent handler compares against.
					ArrayMap<String, Object> map1 = new ArrayMap<String, Object>();
					map1.put("login", 5);
					map1.put("fragment_tag", getFragmentTag());
					startActivity(LoginActivity.class, map1);
				}

				break;
			case R.id.layout_praise:
				// Tapping the praise row opens SpreadActivity with type 4 for this project.
				ArrayMap<String, Object> mapSpread = new ArrayMap<String, Object>();
				mapSpread.put("type", 4);
				mapSpread.put("project_id", projectId);
				startActivity(SpreadActivity.class, mapSpread);
				break;
			case R.id.tv_share:
				if (2 == VariableUtil.getSign()) {
					// Passes this fragment's tag to ShareHelper; the ShareEvent handler in
					// onCreate only reacts to events carrying that same tag.
					new ShareHelper(getMActivity()).dynamicShare(shareInfo, getFragmentTag());
				} else {
					ArrayMap<String, Object> map1 = new ArrayMap<String, Object>();
					map1.put("login", 5);
					map1.put("fragment_tag", getFragmentTag());
					startActivity(LoginActivity.class, map1);
				}
				break;
			case R.id.tv_comments:
				if (2 == VariableUtil.getSign()) {
					// The keyboard is opened only while the emoji panel is hidden, so the two do
					// not show together.
					if (layoutExpress.getVisibility() != View.VISIBLE) {
						HeliUtil.inputResize(getMActivity());
						HeliUtil.showSoftInput(getMActivity(), etInput);
						etInput.requestFocus();
					}
				} else {
					ArrayMap<String, Object> map1 = new ArrayMap<String, Object>();
					map1.put("login", 5);
					map1.put("fragment_tag", getFragmentTag());
					startActivity(LoginActivity.class, map1);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 更多window监听
	 * 
	 */
	private class windowListener implements MoreWindow.OnWindowClickListener {

		@Override
		public void onWindowClick(int text) {
			// MoreWindow reports the string id of the tapped entry, matching the ids added in
			// rightClick.
			switch (text) {
			case R.string.collection:
				if (2 == VariableUtil.getSign()) {
					if (getNet()) {
						addFavorites();
					}
				} else {
					ArrayMap<String, Object> map1 = new ArrayMap<String, Object>();
					// Login from the menu uses login 6 and passes no fragment tag.
					map1.put("login", 6);
					startActivity(LoginActivity.class, map1);
				}
				break;
			case R.string.quxiaoshoucang:
				if (2 == VariableUtil.getSign()) {
					if (getNet()) {
						rmFavorites();
					}
				} else {
					ArrayMap<String, Object> map1 = new ArrayMap<String, Object>();
					map1.put("login", 6);
					startActivity(LoginActivity.class, map1);
				}
				break;
			case R.string.report:
				if (2 == VariableUtil.getSign()) {
					ArrayMap<String, Object> mapParam = new ArrayMap<String, Object>();
					mapParam.put("type", 0);
					// Reports this project with type 0 and its project id.
					mapParam.put("report_id", projectInfo.getProjectId());
					startActivity(ReportActivity.class, mapParam);
				} else {
					ArrayMap<String, Object> map1 = new ArrayMap<String, Object>();
					map1.put("login", 6);
					startActivity(LoginActivity.class, map1);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 请求项目信息
	 */
	private void getProjectInfo() {
		progressShow(getFragmentTag());
		// Loads the project detail with auditStatus "0"; the result is handled by lisProject.
		String url = "http://mobile.app-host.example/app/project/getProjectDetail";
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectId", projectId);
		map.put("auditStatus", "0");
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisProject);

	}// getProjectInfo

	private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			// Success reveals the content area, parses the JSON into projectInfo and fills the
			// header through init().
			layoutShow.setVisibility(View.VISIBLE);
			projectInfo = info.fromJson(info.getJson(), ProjectInfo.class);
			init();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			// A coded or failed response hides the content area, which also keeps rightClick from
			// acting.
			layoutShow.setVisibility(View.GONE);
		}

		@Override
		public void onErrorResponse() {
			layoutShow.setVisibility(View.GONE);
			HeliUtil.setToast(R.string.net_wrong);
		}

	};

	/**
	 * 请求评论
	 */
	private void getReview() {
		progressShow(getFragmentTag());
		String url = "http://mobile.app-host.example/app/project/queryComments";
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectId", projectId);
		map.put("page", String.valueOf(page));
		// The page size of 10 must match the size < 10 test in lisTeam that decides whether more
		// pages exist.
		map.put("count", String.valueOf(10));
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisTeam);

	}// getReview

	private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<HallReviewInfo>> token = new TypeToken<List<HallReviewInfo>>() {
			};
			List<HallReviewInfo> list = info.fromJson(info.getJson(), "dataList", token);

			// A missing "dataList" is treated as an empty page.
			if (list == null) {
				list = new ArrayList<HallReviewInfo>();
			}

			// A short page means the last page, so load-more is switched off; a full page of 10
			// allows another.
			if (list.size() < 10) {
				lvReview.setCanLoadMore(false);
			} else {
				lvReview.setCanLoadMore(true);
			}

			// Only page 1 stops the refresh spinner and clears old comments; later pages append.
			if (page == 1) {
				layoutRefresh.setRefreshing(false);
				listReview.clear();
			}

			listReview.addAll(list);

			// With no comments the divider is removed; otherwise a one-pixel divider in the
			// divider colour is drawn.
			if (listReview.isEmpty()) {
				lvReview.setDivider(new ColorDrawable(0));
				lvReview.setDividerHeight(-1);
			} else {
				lvReview.setDivider(new ColorDrawable(getResources().getColor(
						R.color.ui_bg_divider)));
				lvReview.setDividerHeight(1);
			}
			mAdapter.notifyDataSetChanged();

			// Set after a posted comment; position 1 is the first comment row after the header.
			if (isReview) {
				lvReview.setSelection(1);
				isReview = false;
			}

		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			// Any non-success ends refreshing and turns off load-more so the list does not keep
			// requesting.
			layoutRefresh.setRefreshing(false);
			if (lvReview.getCanLoadMore()) {
				lvReview.setCanLoadMore(false);
			}
			info.setCode("");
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
	 * 发布评论
	 */
	private void releaseReview() {
		progressShow(getFragmentTag());
		String url = "http://mobile.app-host.example/app/project/commentSuccess";
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectId", projectId);
		map.put("content", strContent);
		// Without a reply target the comment is sent with only the project id and content.
		if (replyUserId > 0) {
			map.put("replyUserId", String.valueOf(replyUserId));
		}

		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisRelease);

	}// releaseReview

	private RequestUtil.OnResponseListener lisRelease = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			// After posting, the box is cleared and closed, the count is bumped, ProjectEvent(3)
			// is posted, and the comments are requested again with isReview set so the list jumps
			// to the first comment.
			HeliUtil.setHideInput(getMActivity(), etInput);
			etInput.setText("");
			expressClose();
			lvReview.setSelectionAfterHeaderView();

			projectInfo.setCommentNum(projectInfo.getCommentNum() + 1);
			tvReview.setText(String.valueOf(projectInfo.getCommentNum()));

			ProjectEvent event = new ProjectEvent(3);
			event.setTag(strTag);
			event.setProjectId(projectInfo.getProjectId());
			RxBusHelper.getInstance().post(event);

			isReview = true;
			getReview();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}

	};

	/**
	 * 加入我的收藏
	 */
	public void addFavorites() {
		String url = "http://mobile.app-host.example/app/project/addFavorites";
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		// The add request sends the id as "projectId" while the remove request sends it as
		// "projectIds".
		map.put("projectId", projectId);
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisAdd);
	}

	/**
	 * 加入我的收藏
	 */
	private RequestUtil.OnResponseListener lisAdd = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			isCancel = false;
			// Marks the project collected so the next menu offers cancel-favorite, and clears
			// isCancel so back does not post a removal event.
			projectInfo.setIsCollected(1);
			HeliUtil.SetImgToast(R.string.collection_suc, R.drawable.fav_suc);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}

	};

	/**
	 * 取消收藏
	 */
	public void rmFavorites() {
		String url = "http://mobile.app-host.example/app/project/removeFavorites";
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectIds", projectId);
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisRemove);
	}

	/**
	 * 取消收藏
	 */
	private RequestUtil.OnResponseListener lisRemove = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			isCancel = true;
			// Marks the project uncollected and sets isCancel so the back paths post
			// CollectionEvent(2) when opened with from 2.
			projectInfo.setIsCollected(0);
			HeliUtil.SetImgToast(R.string.quxiaosc, R.drawable.fav_suc);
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
	 * 点赞
	 */
	private void projectPraise() {
		// Sent after the praise was already shown locally; the response listener does not touch
		// the UI.
		String url = "http://mobile.app-host.example/app/project/praiseSuccess";
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectId", projectId);
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisPraise);

	}// projectPraise

	/**
	 * 点赞
	 */
	private RequestUtil.OnResponseListener lisPraise = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {}

		@Override
		public void onCodeResponse(RequestInfo info) {
			info.setCode("");
		}

		@Override
		public void onErrorResponse() {}

	};

	/**
	 * 分享
	 * 
	 * @param channel
	 */
	private void projectShare(int channel) {
		String url = "http://mobile.app-host.example/app/project/shareSuccess";
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("projectId", projectId);
		// Reports the channel that came in the ShareEvent; the local count was already increased.
		map.put("channel", String.valueOf(channel));

		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisShare);

	}// projectShare

	/**
	 * 分享
	 */
	private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {}

		@Override
		public void onCodeResponse(RequestInfo info) {
			info.setCode("");
		}

		@Override
		public void onErrorResponse() {}

	};

	/**
	 * 初始化页面
	 */
	private void init() {
		// Preloads the first image, preferring NProjectImageList and falling back to
		// ProjectImages; the share image uses the same choice.
		List<String> listImg = projectInfo.getNProjectImageList();
		if (listImg != null && !listImg.isEmpty()) {
			ImageLoaderHelper.downImage(projectInfo.getNProjectImageList().get(0));
		} else if (projectInfo.getProjectImages() != null && !projectInfo.getProjectImages().isEmpty()) {
			ImageLoaderHelper.downImage(projectInfo.getProjectImages().get(0));
		}

		ImageLoaderHelper.setImageLoader(projectInfo.getUserAvatar(), ivAvatar,
				R.drawable.avatar_default);

		// Only NProjectImageList feeds the image grid; tapping a cell opens ImageShowWindow on the
		// whole list starting at that position.
		if (projectInfo.getNProjectImageList() != null && !projectInfo.getNProjectImageList().isEmpty()) {
			layoutImgs.setVisibility(View.VISIBLE);
			layoutImgs.setImg(projectInfo.getNProjectImageList());
			layoutImgs.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
				@Override
				public void onItemClick(View view, int pos) {
					new ImageShowWindow(getMActivity()).showWindow(layoutRefresh,
							projectInfo.getNProjectImageList(), pos);
				}

			});
		} else {
			layoutImgs.setVisibility(View.GONE);
		}

		pageTop.setName(projectInfo.getRealName());
		tvTime.setText(projectInfo.getDate());
		tvPosition.setText(projectInfo.getPositionName());

		// The area line is hidden on your own project; for others the distance is appended after a
		// space when present.
		if (VariableUtil.getUser() == projectInfo.getUserId()) {
			tvArea.setVisibility(View.GONE);
		} else {
			tvArea.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(projectInfo.getDistance())) {
				tvArea.setText(projectInfo.getUserAreaName());
			} else {
				tvArea.setText(projectInfo.getUserAreaName() + " " + projectInfo.getDistance());
			}
		}

		tvContent.setText(projectInfo.getOutlineN());

		// Praise, comment and share counts show as numbers when above zero, otherwise as their
		// label strings.
		if (projectInfo.getPraiseNum() > 0) {
			tvPraise.setText(String.valueOf(projectInfo.getPraiseNum()));
		} else {
			tvPraise.setText(R.string.dynamic_praise);
		}

		if (projectInfo.getCommentNum() > 0) {
			tvReview.setText(String.valueOf(projectInfo.getCommentNum()));
		} else {
			tvReview.setText(R.string.dynamic_review);
		}

		if (projectInfo.getShareNum() > 0) {
			tvShare.setText(String.valueOf(projectInfo.getShareNum()));
		} else {
			tvShare.setText(R.string.share);
		}

		Drawable drawable;
		// A praised project gets the selected icon and green text, otherwise the normal icon and
		// gray text.
		if (projectInfo.getIsPraised()) {
			drawable = getResources().getDrawable(R.drawable.dynamic_praise_sel);
			tvPraise.setTextColor(getResources().getColor(R.color.text_green_nor));
		} else {
			drawable = getResources().getDrawable(R.drawable.dynamic_praise_nor);
			tvPraise.setTextColor(getResources().getColor(R.color.text_gray_nor));
		}

		tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

		
		
		//底部点赞头像
		if (projectInfo.getPraiseNum() > 0) {
			layoutAvatar.removeAllViews();
			for (ProjectInfo.PraiseUserListEntity info : projectInfo.getPraiseUserList()) {
				View view = LayoutInflater.from(getMActivity()).inflate(R.layout.item_dynamic_praise_img, new LinearLayout(getMActivity()), false);
				RoundImageView img = (RoundImageView) view.findViewById(R.id.iv_img);
				ImageLoaderHelper.setImageLoader(info.getAvatarUrl(), img, R.drawable.avatar_default);
				int padding = getResources().getDimensionPixelOffset(R.dimen.item_margin);
				view.setPadding(0, padding, padding, padding);
				layoutAvatar.addView(view);
			}

			tvPraiseNum.setText(String.valueOf(projectInfo.getPraiseNum()));
		} else {
			layoutPraise.setVisibility(View.GONE);
		}

		//分享颜色
		if (1 == projectInfo.getIsShared()) {
			tvShareType.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
			tvShareType.setBackgroundResource(R.drawable.circle_green);
			tvShareText.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
		} else {
			tvShareType.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
			tvShareType.setBackgroundResource(R.drawable.circle_gray);
			tvShareText.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
		}

		//分类颜色
		if (1 == projectInfo.getIsAssort()) {
			tvAssortType.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
			tvAssortType.setBackgroundResource(R.drawable.circle_green);
			tvAssortText.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
		} else {
			tvAssortType.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
			tvAssortType.setBackgroundResource(R.drawable.circle_gray);
			tvAssortText.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
		}

		
		
		//代理颜色
		if (1 == projectInfo.getIsProxy()) {
			tvProxyType.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
			tvProxyType.setBackgroundResource(R.drawable.circle_green);
			tvProxyText.setTextColor(getMActivity().getResources().getColor(R.color.text_green_nor));
		} else {
			tvProxyType.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
			tvProxyType.setBackgroundResource(R.drawable.circle_gray);
			tvProxyText.setTextColor(getMActivity().getResources().getColor(R.color.text_gray_nor));
		}

		// Rebuilds the avatar row and sets its count, and here also makes the row visible when
		// there is at least one praise.
		if (projectInfo.getPraiseNum() > 0) {
			layoutAvatar.removeAllViews();
			for (ProjectInfo.PraiseUserListEntity info : projectInfo.getPraiseUserList()) {
				View view = LayoutInflater.from(getMActivity()).inflate(R.layout.item_dynamic_praise_img, new LinearLayout(getMActivity()), false);
				RoundImageView img = (RoundImageView) view.findViewById(R.id.iv_img);
				
				ImageLoaderHelper.setImageLoader(info.getAvatarUrl(), img, R.drawable.avatar_default);
				int padding = getResources().getDimensionPixelOffset(R.dimen.item_margin);
				view.setPadding(0, padding, padding, padding);
				layoutAvatar.addView(view);
			}

			tvPraiseNum.setText(String.valueOf(projectInfo.getPraiseNum()));
			layoutPraise.setVisibility(View.VISIBLE);
		} else {
			layoutPraise.setVisibility(View.GONE);
		}

		//获取分享图片
		if (listImg != null && !listImg.isEmpty()) {
			shareInfo.setImgUrl(projectInfo.getNProjectImageList().get(0));
		} else if (projectInfo.getProjectImages() != null && !projectInfo.getProjectImages().isEmpty()) {
			shareInfo.setImgUrl(projectInfo.getProjectImages().get(0));
		}

		shareInfo.setId(projectId);
		shareInfo.setShareUrl(projectInfo.getShareUrl());

		// Project type 2 shares the owner name plus outline; other types share the final project
		// name as both title and text.
		if (projectInfo.getProjectType() == 2) {
			shareInfo.setTitle(projectInfo.getOwnerName() + " " + projectInfo.getOutline());
			shareInfo.setContent(projectInfo.getOwnerName() + " " + projectInfo.getOutline());
		} else {
			shareInfo.setTitle(projectInfo.getProjectFinalName());
			shareInfo.setContent(projectInfo.getProjectFinalName());
		}

		// The team block is shown when the project comes from a team; init() does not hide it
		// otherwise.
		if (projectInfo.isFromTeam()) {
			layoutFrom.setVisibility(View.VISIBLE);
			ImageLoaderHelper
					.setImageLoader(projectInfo.getTeamImageUrl(), ivImg, R.drawable.iv_default);
			tvFrom.setText(projectInfo.getTeamName());
		}

	}// init

	/**
	 * 表情开启状态
	 */
	private void expressOpen() {
		// Swaps the emoji icon for the keyboard icon and calls HeliUtil.inputNothing before the
		// panel is shown.
		ivExpress.setVisibility(View.GONE);
		ivInput.setVisibility(View.VISIBLE);
		etInput.setCursorVisible(true);

		HeliUtil.inputNothing(getMActivity());
		// The Handler is created on the calling thread, so the background thread hands the show
		// step back to that thread instead of touching the view itself.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				layoutExpress.setVisibility(View.VISIBLE);
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Hides the keyboard, then waits 240 ms so it has time to close before the emoji
				// panel appears in its place.
				HeliUtil.setHideInput(getMActivity(), etInput);
				try {
					Thread.sleep(240);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendMessage(new Message());
			}
		}).start();

	}// expressOpen

	/**
	 * 表情关闭状态
	 */
	private void expressClose() {
		// Restores the emoji icon and hides the panel without reopening the keyboard.
		ivExpress.setVisibility(View.VISIBLE);
		ivInput.setVisibility(View.GONE);
		layoutExpress.setVisibility(View.GONE);
		etInput.setCursorVisible(true);

	}

	/**
	 * Takes the number of emoji pages, clears old dots and views, and adds one dot per page with
	 * the currentItem dot selected.
	 */
	private void setDots(int page) {
		dots.clear();
		layoutDots.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < page; i++) {
			ImageView view = new ImageView(getMActivity());
			if (i == currentItem) {
				view.setBackgroundResource(R.drawable.express_sel);
			} else {
				params.setMargins(getResources().getDimensionPixelOffset(R.dimen.half_margin), 0, 0,
						0);
				view.setBackgroundResource(R.drawable.express_nor);
			}
			dots.add(view);
			layoutDots.addView(view, params);
		}
	}// setDots

	/**
	 * 获取头布局
	 * 
	 * @return
	 */
	private View getHeader() {
		// The header is inflated and wired only once; later calls return the same view.
		if (viewHeader == null) {
			viewHeader = LayoutInflater.from(getMActivity()).inflate(R.layout.view_dynamic_header,
					null);
			ivAvatar = (RoundImageView) viewHeader.findViewById(R.id.iv_avatar);
			tvTime = (TextView) viewHeader.findViewById(R.id.tv_time);
			pageTop = (PageInfoView) viewHeader.findViewById(R.id.page_top);
			tvPosition = (TextView) viewHeader.findViewById(R.id.tv_position);
			tvArea = (TextView) viewHeader.findViewById(R.id.tv_area);
			tvContent = (TextView) viewHeader.findViewById(R.id.tv_content);
			layoutImgs = (NineGridlayout) viewHeader.findViewById(R.id.layout_imgs);
			tvPraise = (TextView) viewHeader.findViewById(R.id.tv_praise);
			tvReview = (TextView) viewHeader.findViewById(R.id.tv_comments);
			tvShare = (TextView) viewHeader.findViewById(R.id.tv_share);

			layoutAvatar = (LinearLayout) viewHeader.findViewById(R.id.layout_avatar);
			tvPraiseNum = (TextView) viewHeader.findViewById(R.id.tv_praise_num);
			layoutPraise = (LinearLayout) viewHeader.findViewById(R.id.layout_praise);

			layoutHelp = (LinearLayout) viewHeader.findViewById(R.id.layout_help);
			layoutHelp.setVisibility(View.VISIBLE);

			tvShareType = (TextView) viewHeader.findViewById(R.id.tv_help_type_share);
			tvShareText = (TextView) viewHeader.findViewById(R.id.tv_help_share);
			tvAssortType = (TextView) viewHeader.findViewById(R.id.tv_help_type_assort);
			tvAssortText = (TextView) viewHeader.findViewById(R.id.tv_help_assort);
			tvProxyType = (TextView) viewHeader.findViewById(R.id.tv_help_type_proxy);
			tvProxyText = (TextView) viewHeader.findViewById(R.id.tv_help_proxy);

			layoutPage = (LinearLayout) viewHeader.findViewById(R.id.layout_page);

			layoutFrom = (LinearLayout) viewHeader.findViewById(R.id.layout_from);
			ivImg = (RoundImageView) viewHeader.findViewById(R.id.iv_img);
			tvFrom = (TextView) viewHeader.findViewById(R.id.tv_from);

			// One clickListener instance serves every header view, dispatching on the view id.
			clickListener click = new clickListener();
			ivAvatar.setOnClickListener(click);
			tvPraise.setOnClickListener(click);
			layoutPraise.setOnClickListener(click);
			tvShare.setOnClickListener(click);
			tvReview.setOnClickListener(click);
			layoutPage.setOnClickListener(click);
			// Adding the header here makes it list position 0, which itemClick skips and which
			// offsets comment rows by one.
			lvReview.addHeaderView(viewHeader);
			ivImg.setOnClickListener(click);
			tvFrom.setOnClickListener(click);
		}

		return viewHeader;
	}// getHeader

}
