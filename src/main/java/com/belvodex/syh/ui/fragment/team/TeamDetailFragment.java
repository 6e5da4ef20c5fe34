/*
 * Shows one team's detail page: it reads the team id from its bundle, fetches the details, and
 * fills the views through init(). The field detailInfo holds the latest result and is read by many
 * click handlers and event branches, so those actions need a completed fetch or an edit event
 * first. Joining takes two requests: teamPermission() checks permission, then lisper picks a path
 * by the join rule, and the direct or apply path records its address in urlTemp so lis can tell
 * which request answered. An event-bus subscription made in onCreate sets isRefresh or isMember
 * and starts shares, recommendation and joins, while onStart refetches whenever isRefresh was set.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.MemberImgAdapter;
import com.belvodex.syh.adapter.ProjectImgsGridViewAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.TeamDetailInfo;
import com.belvodex.syh.entites.TeamIdInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.TeamDynamicActivity;
import com.belvodex.syh.ui.activity.TeamManageActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.dialog.RequsetMemberDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.NoMoveGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @function	: 商派详情
 */
public class TeamDetailFragment extends BaseFragment {

	@BindView(R.id.tv_right)
	TextView			tvRight;
	@BindView(R.id.iv_right)
	ImageView			ivRight;
	@BindView(R.id.tv_title)
	TextView			tvTitle;
	@BindView(R.id.gv_img)
	NoMoveGridView		gvImg;
	@BindView(R.id.layout_bg)
	LinearLayout		layoutBg;
	@BindView(R.id.gv_member)
	NoMoveGridView		gvMember;
	@BindView(R.id.tv_detail)
	TextView			tvDetail;
	@BindView(R.id.tv_member_num)
	TextView			tvMemberNum;
	@BindView(R.id.tv_dynamic_num)
	TextView			tvDynamicNum;
	@BindView(R.id.tv_dynamic)
	TextView			tvDynamic;
	@BindView(R.id.tv_id)
	TextView			tvId;
	@BindView(R.id.tv_industry)
	TextView			tvIndustry;
	@BindView(R.id.tv_place)
	TextView			tvPlace;
	@BindView(R.id.tv_declaration)
	TextView			tvDeclaration;
	@BindView(R.id.tv_notice)
	TextView			tvNotice;
	@BindView(R.id.layout_no)
	LinearLayout		layoutNo;
	@BindView(R.id.layout_yes)
	LinearLayout		layoutYes;
	@BindView(R.id.layout_detail)
	RelativeLayout		layoutDetail;
	@BindView(R.id.tv_time)
	TextView			tvTime;
	@BindView(R.id.tv_level)
	TextView			tvLevel;
	@BindView(R.id.tv_condition)
	TextView			tvCondition;

	/**
	 * Latest team detail, from the detail fetch or from an edit event (case 8). It is null until
	 * one of these arrives, and the handlers below read it without checking.
	 */
	private TeamDetailInfo	detailInfo;
	/**
	 * Set by the login event for this tag, by join success, or by an edit event without info.
	 * onStart reads it, clears it and refetches, so the reload waits until the fragment is started
	 * again.
	 */
	private boolean			isRefresh;
	/**
	 * Read from the bundle key "team" and sent as teamId in the detail, permission and join
	 * requests.
	 */
	private int				teamId;
	/**
	 * urlTemp keeps the address of the last join request so lis.onResponse can branch on it;
	 * dynamicId holds the id from a share event until dynamicShare sends it.
	 */
	private String			urlTemp, dynamicId;
	/**
	 * Kept as a field so windowListener can dismiss the menu it belongs to.
	 */
	private MoreWindow		popWindow;
	/**
	 * isMember turns true only on the join-success event, after which back navigation posts
	 * TeamEvent(7). isCreate is true from onCreate until the first initViews, so the fetch there
	 * runs once per creation.
	 */
	private boolean			isMember, isCreate;
	/**
	 * Mirrors the member-or-leader result computed in init() and is passed on to the dynamic list
	 * as "team_in".
	 */
	private boolean			inTeam;

	public static TeamDetailFragment newInstance(int teamid)
	{
		TeamDetailFragment fragment = new TeamDetailFragment();
		Bundle bundle = new Bundle();
		// Uses the same key "team" that getIntentExtra reads back.
		bundle.putInt("team", teamid);
		fragment.setBundle(bundle);
		return fragment;
	}

	@Override
	public void getIntentExtra()
	{
		teamId = getBundle().getInt("team");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isCreate = true;

		// One subscription takes every Event type from the bus and dispatches on the subclass; it
		// is handed to addSub together with the fragment's other subscriptions.
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {

			@Override
			public void call(Event e)
			{
				if (e instanceof LoginEvent)
				{
					LoginEvent event = (LoginEvent) e;
					// Only login event 6 tagged with this fragment's tag counts; the login screens
					// opened below pass that same tag as "fragment_tag".
					if (event.getEvent() == 6 && getFragmentTag().equals(event.getTag()))
					{
						isRefresh = true;
					}
				}
				else if (e instanceof TeamPermissionEvent)
				{
					TeamPermissionEvent event = (TeamPermissionEvent) e;
					if (event.getEvent() == 1)
					{
						ArrayMap<String, Object> map = new ArrayMap<>();
						// The current value from VariableUtil.getUser() is appended to a fixed
						// page address before the web screen opens.
						map.put("url", "http://m.teamapp.example/pay/vip" + VariableUtil.getUser());
						startActivity(WebCopartnerActivity.class, map);
					}
				}
				else if (e instanceof ShareEvent)
				{
					ShareEvent event = (ShareEvent) e;
					// Share event 3 for this tag stores the shared item id first, because
					// dynamicShare reads it from the field rather than as a parameter.
					if (event.getEvent() == 3 && getFragmentTag().equals(event.getTag()))
					{
						dynamicId = event.getId();
						if (getNet())
						{
							dynamicShare(event.getChannel());
						}
					}
				}
				else if (e instanceof TeamEvent)
				{
					TeamEvent event = (TeamEvent) e;
					switch (event.getEvent())
					{
					case 9: // 加入成功
						// The IM team id must parse as a long for Long.valueOf; with an empty id
						// the tribe update is skipped but the refresh flags are still set.
						if (!TextUtils.isEmpty(detailInfo.getOpenImTeamId()))
							IMHelper.updateUserTribe(Long.valueOf(detailInfo.getOpenImTeamId()));
						isRefresh = true;
						isMember = true;
						ShareInfo share = event.getShare();
						// When the join event carries share data, the join is also published on
						// the chosen channel under this fragment's tag.
						if (null != share)
						{
							ShareHelper sHelper = new ShareHelper(getMActivity());
							sHelper.releaseShare1(event.getChannel(), share, getFragmentTag());
						}
						break;
					case 8: // 修改成功
						detailInfo = event.getInfo();
						// An edit event without info falls back to a full refetch on the next
						// onStart; with info the views are redrawn at once.
						if (detailInfo == null)
						{
							isRefresh = true;
						}
						else
							init();
						break;
					case 18: // 推荐分享
						ArrayMap<String, Object> map = new ArrayMap<>();
						map.put("type", 2);
						map.put("id", detailInfo.getTeamId());
						map.put("nickname", detailInfo.getTeamName());
						startActivity(RecommendActivity.class, map);
						break;
					case 19:
						popShareWindow();
						break;
					case 21: // 确认加入
						// The join reason typed in the dialog arrives with the event and becomes
						// args[0] of the apply request.
						joinWithDirectlyOrApply("http://mobile.teamapp.example/app/team/applyToJoinTeam", event.getJoin());
						break;
					}
				}
			}
		});
		addSub(sub);
	}

	@Override
	public int getLayout()
	{
		return R.layout.fragment_team_detail;
	}

	@Override
	protected void initViews()
	{
		if (isCreate)
		{
			if (getNet())
			{
				getDetail();
			}
			isCreate = false;
		}

		// The listener is set on every initViews call, while the fetch above runs only on the
		// first one.
		gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The viewer is anchored on the title view and opens at the tapped image index.
				new ImageShowWindow(getMActivity()).showWindow(tvTitle, detailInfo.getImageUrlList(), position);
			}
		});

	}

	@Override
	public boolean onBack()
	{
		// Same rule as backClick: after a join in this session, TeamEvent 7 is posted before
		// leaving, whether by the system back or the header button.
		if (isMember)
		{
			RxBusHelper.getInstance().post(new TeamEvent(7));
		}
		return super.onBack();
	}

	@OnClick(R.id.layout_back)
	void backClick()
	{
		if (isMember)
		{
			RxBusHelper.getInstance().post(new TeamEvent(7));
		}
		back();
	}

	// 举报
	@OnClick(R.id.layout_report)
	void reportClick()
	{
		// Any sign value other than 2 sends the user to the login screen with login 5 and this
		// fragment's tag; the same branch recurs in the handlers below.
		if (VariableUtil.getSign() == 2)
			startFragment(InputMoreFragment.newInstance(4, "", detailInfo.getTeamId()));
		else
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("login", 5);
			map.put("fragment_tag", getFragmentTag());
			startActivity(LoginActivity.class, map);
		}
	}

	// 更多设置
	@OnClick(R.id.iv_right)
	void moreClick()
	{
		List<MoreInfo> listMore = new ArrayList<>();
		// Leaders get manage, setting and share; everyone else gets setting, report and share.
		// windowListener switches on these string ids, so a new item needs a matching case there.
		if (detailInfo.getIsLeader() == 1) // 团长更多
		{
			listMore.add(new MoreInfo(R.drawable.team_manage, R.string.team_manage));
			listMore.add(new MoreInfo(R.drawable.team_setting, R.string.team_setting));
			listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
		}
		else
		// 非团长更多
		{
			listMore.add(new MoreInfo(R.drawable.team_setting, R.string.team_setting));
			listMore.add(new MoreInfo(R.drawable.report, R.string.report));
			listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
		}

		// A new window is built on each tap and stored so the click listener can close it.
		popWindow = new MoreWindow(getMActivity());
		popWindow.showWindow(ivRight, listMore);
		popWindow.setOnWindowClickListener(new windowListener());
	}

	@OnClick(R.id.layout_member)
	void memberClick()
	{
		// Type 1 opens the member list of this team; gvClick does the same, and the tapped
		// position is not used.
		if (VariableUtil.getSign() == 2)
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("type", 1);
			map.put("team", teamId);
			startActivity(TeamDynamicActivity.class, map);
		}
		else
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("login", 5);
			map.put("fragment_tag", getFragmentTag());
			startActivity(LoginActivity.class, map);
		}
	}

	@OnItemClick(R.id.gv_member)
	void gvClick(int position)
	{
		if (VariableUtil.getSign() == 2)
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("type", 1);
			map.put("team", teamId);
			startActivity(TeamDynamicActivity.class, map);
		}
		else
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("login", 5);
			map.put("fragment_tag", getFragmentTag());
			startActivity(LoginActivity.class, map);
		}
	}

	@OnClick(R.id.layout_dynamic)
	void dynamicClick()
	{
		if (VariableUtil.getSign() == 2)
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("type", 2);
			map.put("team", teamId);
			// The dynamic list also gets membership and the denied flag from the last fetch.
			map.put("team_in", inTeam);
			map.put("denied", detailInfo.getIsDenied());
			startActivity(TeamDynamicActivity.class, map);
		}
		else
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("login", 5);
			map.put("fragment_tag", getFragmentTag());
			startActivity(LoginActivity.class, map);
		}
	}

	@OnClick(R.id.layout_notice)
	void noticeClick()
	{
		if (VariableUtil.getSign() == 2)
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("type", 3);
			// The leader flag travels under the key "caption".
			map.put("caption", detailInfo.getIsLeader());
			map.put("team", teamId);
			startActivity(TeamDynamicActivity.class, map);
		}
		else
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("login", 5);
			map.put("fragment_tag", getFragmentTag());
			startActivity(LoginActivity.class, map);
		}
	}

	// 分享
	@OnClick(R.id.iv_share)
	void shareClick()
	{
		popShareWindow();
	}

	// 申请加入
	@OnClick(R.id.bt_no)
	void inClick()
	{
		if (VariableUtil.getSign() == 2)
		{
			// A denied value of 1 only shows a dialog; otherwise the permission request starts the
			// join chain that continues in lisper.
			if (detailInfo.getIsDenied() == 1) // 不允许加入陌生人
			{
				startDialog(BaseOneDialogFragment.getInstance().setContent(R.string.team_in_denied));
			}
			else if (getNet())
			{
				teamPermission();
			}
		}
		else
		{
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("login", 5);
			map.put("fragment_tag", getFragmentTag());
			startActivity(LoginActivity.class, map);
		}
	}

	// 进入聊天
	@OnClick(R.id.bt_chat)
	void chatClick()
	{
		// Chat needs an IM team id; the same id is also registered with IMHelper before the chat
		// screen opens.
		if (TextUtils.isEmpty(detailInfo.getOpenImTeamId()))
			HeliUtil.setToast(R.string.team_null);
		else
		{
			IMHelper.updateUserTribe(Long.valueOf(detailInfo.getOpenImTeamId()));
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("team", detailInfo.getOpenImTeamId());
			map.put("from", 4);
			map.put("type", 2);
			startActivity(ChatActivity.class, map);
		}
	}

	@OnClick(R.id.iv_new)
	void newClick()
	{
		startDialog(RequsetMemberDialogFragment.newInstance());
	}

	private void popShareWindow()
	{
		ShareInfo share = new ShareInfo();
		// The share content text is used as both title and body, with the invite address as the
		// link.
		share.setTitle(detailInfo.getShareContent());
		share.setId(String.valueOf(detailInfo.getTeamId()));
		share.setShareUrl(detailInfo.getInviteUrl());
		share.setContent(detailInfo.getShareContent());
		share.setImgUrl(detailInfo.getShareImageUrl());
		ShareHelper sHelper = new ShareHelper(getMActivity());
		sHelper.openShareWindow(share);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (isRefresh)
		{
			// The flag is cleared before fetching, so later onStart calls do nothing until an
			// event sets it again.
			isRefresh = false;
			if (getNet())
			{
				getDetail();
			}
		}
	}

	private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info)
		{
			// The JSON body replaces detailInfo completely, and init() then redraws every field
			// from it.
			detailInfo = info.fromJson(info.getJson(), TeamDetailInfo.class);
			if (layoutDetail != null)
				layoutDetail.setVisibility(View.VISIBLE);
			init();
		}

		@Override
		public void onCodeResponse(RequestInfo info)
		{
			// A response that comes back with a code hides the body and both header controls just
			// like a failure, but only the failure shows a toast.
			layoutDetail.setVisibility(View.GONE);
			ivRight.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
		}

		@Override
		public void onErrorResponse()
		{
			layoutDetail.setVisibility(View.GONE);
			ivRight.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private RequestUtil.OnResponseListener lisper = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info)
		{
			// The response body is ignored; reaching onResponse only means permission was granted.
			// Rule "1" opens project release, "2" opens the application form (type 6), "3" joins
			// at once, and any other value does nothing.
			String rule = detailInfo.getJoinRule();
			if (rule.equals("1")) // 先出项目
			{
				joinWithProjects();
			}
			else if (rule.equals("2")) // 申请审核
			{
				startFragment(InputMoreFragment.newInstance(6, "", detailInfo.getTeamId()));
			}
			else if (rule.equals("3")) // 无需审核
			{
				joinWithDirectlyOrApply("http://mobile.teamapp.example/app/team/joinTeamDirectly");
			}
		}

		@Override
		public void onCodeResponse(RequestInfo info)
		{

		}

		@Override
		public void onErrorResponse()
		{
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private RequestUtil.OnResponseListener lis = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info)
		{
			// Only the direct join acts on success: it toasts, refetches, posts TeamEvent 7 and
			// adds one to the stored "team_count" (say 2 becomes 3). The apply path does nothing
			// here.
			if (urlTemp.equals("http://mobile.teamapp.example/app/team/joinTeamDirectly"))
			{
				HeliUtil.setToast(R.string.apply_success);
				getDetail();
				RxBusHelper.getInstance().post(new TeamEvent(7));
				int count = SharedPreferencesUtil.getSharedInt("team_count");
				count++;
				SharedPreferencesUtil.setSharedInt("team_count", count);
			}
			else if (urlTemp.equals("http://mobile.teamapp.example/app/team/applyToJoinTeam"))
			{

			}
		}

		@Override
		public void onCodeResponse(RequestInfo info)
		{

		}

		@Override
		public void onErrorResponse()
		{
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private class windowListener implements MoreWindow.OnWindowClickListener {

		@Override
		public void onWindowClick(int text)
		{
			// The menu closes before any action, including ones that end in a toast.
			popWindow.dismiss();
			switch (text)
			{
			case R.string.team_manage: // 商派管理
				ArrayMap<String, Object> map = new ArrayMap<>();
				map.put("team_detail", detailInfo);
				startActivity(TeamManageActivity.class, map);
				break;
			case R.string.team_setting: // 商派设置
				// Settings need the IM team id, parsed as a long for TeamSettingFragment.
				if (TextUtils.isEmpty(detailInfo.getOpenImTeamId())) // 团队ID不存在
				{
					HeliUtil.setToast(R.string.team_null);
				}
				else
					startFragment(TeamSettingFragment.newInstance(teamId, detailInfo.getIsLeader(), Long.valueOf(detailInfo.getOpenImTeamId())));
				break;
			case R.string.report: // 举报投诉
				if (VariableUtil.getSign() == 2)
				{
					startFragment(InputMoreFragment.newInstance(4, "", detailInfo.getTeamId()));
				}
				else
				{
					ArrayMap<String, Object> mapReport = new ArrayMap<>();
					mapReport.put("login", 5);
					mapReport.put("fragment_tag", getFragmentTag());
					startActivity(LoginActivity.class, mapReport);
				}
				break;
			case R.string.share: // 商派分享
				popShareWindow();
				break;
			}
		}
	}

	private void getDetail()
	{
		// The progress view and request share this fragment's tag; the result goes to lisTeam.
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamId", String.valueOf(teamId));
		RequestUtil.postRequest(this, "http://mobile.teamapp.example/app/team/detail", map, getFragmentTag(), lisTeam);
	}

	private void teamPermission()
	{
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamId", String.valueOf(teamId));
		RequestUtil.postRequest(this, "http://mobile.teamapp.example/app/team/checkJoinTeamPermission", map, getFragmentTag(), lisper);
	}

	/**
	 * The apply address requires args[0] as joinReason; the direct path calls with no extra args.
	 * urlTemp is set before posting so lis reads the matching address.
	 */
	private synchronized void joinWithDirectlyOrApply(String url, String... args)
	{
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamId", String.valueOf(teamId));
		if (url.equals("http://mobile.teamapp.example/app/team/applyToJoinTeam"))
			map.put("joinReason", args[0]);
		urlTemp = url;
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lis);
	}

	private void joinWithProjects()
	{
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("release_type", 2);
		map.put("team", teamId);
		startActivity(ProjectReleaseActivity.class, map);
	}

	private void dynamicShare(int channel)
	{
		// Reports a completed share of the stored dynamicId with its channel number, using the
		// application context and lisShare.
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamProjectId", dynamicId);
		map.put("shareChannel", String.valueOf(channel));
		RequestUtil.postRequest(HeliApplication.getContext(), "http://mobile.teamapp.example/app/team/shareProjectSuccess", map, getFragmentTag(), lisShare);
	}

	private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info)
		{

		}

		@Override
		public void onCodeResponse(RequestInfo info)
		{
			// Only the coded-response path acts, replacing the code on the returned info.
			info.setCode("");
		}

		@Override
		public void onErrorResponse()
		{

		}
	};

	private void init()
	{
		// Membership or leadership chooses between the joined layout with the menu icon and the
		// not-joined layout with the join button.
		ImageLoaderHelper.downImage(detailInfo.getShareImageUrl());
		if (detailInfo.getIsMember() == 1 || detailInfo.getIsLeader() == 1) // 已经是团员
		{
			ivRight.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.GONE);
			layoutNo.setVisibility(View.GONE);
			layoutYes.setVisibility(View.VISIBLE);
			inTeam = true;
		}
		else
		// 不是团员
		{
			ivRight.setVisibility(View.GONE);
			tvRight.setVisibility(View.VISIBLE);
			layoutNo.setVisibility(View.VISIBLE);
			layoutYes.setVisibility(View.GONE);
			inTeam = false;
		}
		tvTitle.setText(detailInfo.getTeamName());
		gvImg.setAdapter(new ProjectImgsGridViewAdapter(getMActivity(), detailInfo.getImageUrlList()));
		// More than four images use the two-row background: 5 images give bg_gv_two, 4 give
		// bg_gv_one.
		if (detailInfo.getImageUrlList().size() > 4) // 两行
		{
			layoutBg.setBackgroundResource(R.drawable.bg_gv_two);
		}
		else
		// 只有一行
		{
			layoutBg.setBackgroundResource(R.drawable.bg_gv_one);
		}

		gvMember.setAdapter(new MemberImgAdapter(getMActivity(), detailInfo.getTeamMemberImageUrlList(), MemberImgAdapter.DEFAULT_AVATAR));
		// The summary line formats member and moment counts into the team_detail string.
		tvDetail.setText(HeliUtil.getFormatString(R.string.team_detail, detailInfo.getMemberNum(), detailInfo.getMomentsNum()));
		tvMemberNum.setText(detailInfo.getMemberNum());
		tvDynamicNum.setText(detailInfo.getMomentsNum());
		tvDynamic.setText(detailInfo.getFirstMoment());
		tvId.setText(detailInfo.getTeamId());
		tvIndustry.setText(detailInfo.getIndustryName());
		tvDeclaration.setText(detailInfo.getDeclaration());
		tvPlace.setText(detailInfo.getDetailAddress());
		tvNotice.setText(detailInfo.getAnnouncement());
		tvTime.setText(detailInfo.getCreateDateShow());
		// 商派VIP logo
		// 设置商派等级
		tvLevel.setText(detailInfo.getTeamLevel());
		tvCondition.setText(detailInfo.getJoinCondition());
		// Either VIP or partner status styles the level view; setTeamVip is called with false
		// otherwise.
		if (detailInfo.isVip() || detailInfo.isPartner())
		{
			HeliUtil.setTeamVip(getMActivity(), tvLevel, true);
		}
		else
		{
			HeliUtil.setTeamVip(getMActivity(), tvLevel, false);
		}

		// 存储数据库找回webid
		if (!TextUtils.isEmpty(detailInfo.getOpenImTeamId()))
		{
			// Teams with an IM id are written to the local database with that id, the team id and,
			// when any exist, the first image.
			TeamIdInfo info = new TeamIdInfo();
			info.setOpenImId(detailInfo.getOpenImTeamId());
			info.setTeamId(teamId);
			if (!detailInfo.getImageUrlList().isEmpty())
				info.setImageUrl(detailInfo.getImageUrlList().get(0));
			DBHelper.getInstance().insertTeam(info);
		}
	}
}
