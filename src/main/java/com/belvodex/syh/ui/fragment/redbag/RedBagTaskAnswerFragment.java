package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RedBagImgAdapter;
import com.belvodex.syh.entites.RedBagAnswerInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.RedBagTaskDetailActivity;
import com.belvodex.syh.ui.activity.RedBagTaskJoinActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.AppraiseDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagAnswerRefusedDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.NoMoveGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述  答案详情。userId 非 0 时是回答人查看自己的答案，为 0 时是任务发布人查看别人的答案（可采纳/拒绝）。
 */
public class RedBagTaskAnswerFragment extends BaseFragment implements IRedBagView {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_ta_title)
	TextView tv_ta_title;
	@BindView(R.id.tv_reason_tip)
	TextView tv_reason_tip;
	@BindView(R.id.tv_content_time)
	TextView tv_content_time;
	@BindView(R.id.tv_content_read)
	TextView tv_content_read;
	@BindView(R.id.tv_content_title)
	TextView tv_content_title;
	@BindView(R.id.tv_state_confirm)
	TextView tv_state_confirm;
	@BindView(R.id.tv_state_accept)
	TextView tv_state_accept;
	@BindView(R.id.tv_state_no_accept)
	TextView tv_state_no_accept;
	@BindView(R.id.tv_content_desc)
	TextView tv_content_desc;
	@BindView(R.id.iv_avatar)
	ImageView iv_avatar;
	@BindView(R.id.gv_img)
	NoMoveGridView gvImg;
	@BindView(R.id.layout_reason)
	LinearLayout layout_reason;
	@BindView(R.id.btn_red_appraise)
	Button btn_red_appraise;
	@BindView(R.id.btn_red_appraised)
	Button btn_red_appraised;
	@BindView(R.id.btn_red_send)
	Button btn_red_send;
	@BindView(R.id.btn_red_left)
	Button btn_red_left;
	@BindView(R.id.btn_red_ta)
	Button btn_red_ta;
	@BindView(R.id.btn_red_right)
	Button btn_red_right;
	@BindView(R.id.iv_phone)
	ImageView iv_phone;
	@BindView(R.id.iv_id)
	ImageView iv_id;

	/**
	 * 回答人id，0 表示发布人查看
	 */
	private int userId;
	private String answerId;
	private RedBagAnswerInfo info;
	private List<String> listImg = new ArrayList<>();

	private RedBagPresenter mPresenter = new RedBagPresenter(this);

	public static RedBagTaskAnswerFragment newInstance(int userId, String answerId) {
		RedBagTaskAnswerFragment fragment = new RedBagTaskAnswerFragment();
		Bundle b = new Bundle();
		b.putInt("user", userId);
		b.putString("id", answerId);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		userId = b.getInt("user");
		answerId = b.getString("id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RedBagAnswerRefusedDialogFragment hands the refuse reason back as RedBagEvent(6).
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			@Override
			public void call(Event e) {
				if (e instanceof RedBagEvent) {
					RedBagEvent event = (RedBagEvent) e;
					if (event.getEvent() == 6 && info != null && getNet()) {
						refuseAnswer(event.getReason());
					}
				}
			}
		});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.redbag_detail);
		tvRight.setText(R.string.redbag_task_see_require);
		if (getNet()) {
			getAnswer();
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_redbag_task_answer;
	}

	@Override
	public BaseFragment getFragment() {
		return this;
	}

	/**
	 * The other side: the publisher for the answerer, the answerer for the publisher.
	 */
	@Override
	public int getUserId() {
		if (info == null) {
			return 0;
		}
		return Integer.parseInt(isMine() ? info.getUserId() : info.getAnswerUserId());
	}

	@Override
	public boolean getUserReceiveCall() {
		if (info == null) {
			return false;
		}
		return isMine() ? info.isMissionRewardUserReceiveCall() : info.isAnswerUserReceiveCall();
	}

	private boolean isMine() {
		return userId != 0;
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	/**
	 * 查看任务要求
	 */
	@OnClick(R.id.tv_right)
	void moreClick() {
		if (info == null) {
			return;
		}
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("task", Integer.parseInt(info.getMissionRewardId()));
		startActivity(RedBagTaskDetailActivity.class, map);
	}

	@OnClick(R.id.iv_avatar)
	void ivAvatarClick() {
		if (info == null) {
			return;
		}
		int uid = Integer.parseInt(info.getAnswerUserId());
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("user", uid);
		map.put("page", uid == VariableUtil.getUser() ? 7 : 6);
		startActivity(PageActivity.class, map);
	}

	@OnItemClick(R.id.gv_img)
	void itemClick(int position) {
		new ImageShowWindow(getMActivity()).showWindow(tvTitle, listImg, position);
	}

	/**
	 * 评价：发布人评价回答人（flag 1），回答人评价发布人（flag 2）
	 */
	@OnClick(R.id.btn_red_appraise)
	void btnAppraiseClick() {
		if (info == null) {
			return;
		}
		String avatar = isMine() ? info.getAvatarUrl() : info.getAnswerUserAvaterUrl();
		String nick = isMine() ? info.getNickName() : info.getAnswerUserNickName();
		startDialog(AppraiseDialogFragment.getInstance()
				.setAvatar(avatar)
				.setNick(nick)
				.setTitle(R.string.please_appraise)
				.setCallBack(new AppraiseDialogFragment.CallBack() {
					@Override
					public void onClick(String content, float rate) {
						if (getNet()) {
							remarkAnswer(content, rate);
						}
					}
				}));
	}

	/**
	 * 查看任务的答案列表：发布人回到发布页，回答人回到参与页
	 */
	@OnClick(R.id.btn_red_send)
	void btnCheckClick() {
		if (info == null) {
			return;
		}
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("task", Integer.parseInt(info.getMissionRewardId()));
		startActivity(isMine() ? RedBagTaskJoinActivity.class : RedBagTaskSendActivity.class, map);
	}

	/**
	 * 拒绝：先填写理由，理由经 RedBagEvent(6) 回来
	 */
	@OnClick(R.id.btn_red_left)
	void btnLeftClick() {
		startDialog(RedBagAnswerRefusedDialogFragment.newInstance());
	}

	/**
	 * 采纳
	 */
	@OnClick(R.id.btn_red_right)
	void btnRightClick() {
		if (info != null && getNet()) {
			acceptAnswer();
		}
	}

	/**
	 * 联系TA
	 */
	@OnClick(R.id.btn_red_ta)
	void btnTaClick() {
		if (info != null && getNet()) {
			mPresenter.checkCall();
		}
	}

	private void getAnswer() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("missionRewardAnswerId", answerId);
		String url = isMine() ? "http://mobile.app.example/app/missionReward/getMyAnswer"
				: "http://mobile.app.example/app/missionReward/checkAnswer";
		RequestUtil.postRequest(this, url, map, getFragmentTag(), lisAnswer);
	}

	private void acceptAnswer() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("missionRewardId", info.getMissionRewardId());
		map.put("missionRewardAnswerId", answerId);
		RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/adoptionAnswer", map,
				getFragmentTag(), lisDeal);
	}

	private void refuseAnswer(String reason) {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("missionRewardId", info.getMissionRewardId());
		map.put("missionRewardAnswerId", answerId);
		map.put("reason", reason);
		RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/refuseAnswer", map,
				getFragmentTag(), lisDeal);
	}

	private void remarkAnswer(String content, float rate) {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("missionRewardId", info.getMissionRewardId());
		map.put("rewardUserId", info.getUserId());
		map.put("answerUserId", info.getAnswerUserId());
		map.put("missionRewardAnswerId", answerId);
		map.put("score", "" + (int) rate);
		map.put("flag", isMine() ? "2" : "1");
		map.put("content", content);
		RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/remarkAnswer", map,
				getFragmentTag(), new RequestUtil.OnResponseListener() {
					@Override
					public void onResponse(RequestInfo requestInfo) {
						HeliUtil.setToast(R.string.redbag_remark_success);
						RxBusHelper.getInstance().post(new RedBagEvent(4));
						getAnswer();
					}

					@Override
					public void onCodeResponse(RequestInfo requestInfo) {
					}

					@Override
					public void onErrorResponse() {
						HeliUtil.setToast(R.string.net_wrong);
					}
				});
	}

	private RequestUtil.OnResponseListener lisAnswer = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			info = requestInfo.fromJson(requestInfo.getJson(), RedBagAnswerInfo.class);
			if (info != null && tvTitle != null) {
				init();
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
	 * 采纳/拒绝后通知发布页刷新，并重新加载本答案
	 */
	private RequestUtil.OnResponseListener lisDeal = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			RxBusHelper.getInstance().post(new RedBagEvent(4));
			getAnswer();
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private void init() {
		ImageLoaderHelper.setImageLoader(info.getAnswerUserAvaterUrl(), iv_avatar, R.drawable.avatar_default);
		tv_ta_title.setText(info.getAnswerUserNickName());
		tv_content_title.setText(info.getMissionRewardTitle());
		tv_content_time.setText(info.getAnswerShowDate());
		tv_content_desc.setText(info.getAnswer());
		iv_phone.setVisibility(info.getAnswerUserIdentity() == 1 ? View.VISIBLE : View.GONE);
		iv_id.setVisibility(info.getAnswerUserIdentity() == 2 ? View.VISIBLE : View.GONE);
		// 转发来的答案注明转发人
		if (info.getIsTransmit()) {
			tv_content_read.setVisibility(View.VISIBLE);
			tv_content_read.setText(HeliUtil.getTextWithColor(R.string.redbag_me_tips, R.color.black,
					info.getTransmitUserNickName()));
		} else {
			tv_content_read.setVisibility(View.GONE);
		}
		listImg.clear();
		if (info.getPicUrls() != null) {
			listImg.addAll(info.getPicUrls());
		}
		if (listImg.isEmpty()) {
			gvImg.setVisibility(View.GONE);
		} else {
			gvImg.setAdapter(new RedBagImgAdapter(getMActivity(), listImg));
			gvImg.setVisibility(View.VISIBLE);
		}
		// The state is matched by its display text, as RedBagListTaskAdapter does.
		String stateName = info.getAnswerStateName() == null ? "" : info.getAnswerStateName();
		boolean confirm = stateName.equals(getString(R.string.redbag_state_confirm));
		boolean accept = stateName.equals(getString(R.string.redbag_state_accept));
		boolean noAccept = stateName.equals(getString(R.string.redbag_state_no_accept));
		tv_state_confirm.setVisibility(confirm ? View.VISIBLE : View.GONE);
		tv_state_accept.setVisibility(accept ? View.VISIBLE : View.GONE);
		tv_state_no_accept.setVisibility(noAccept ? View.VISIBLE : View.GONE);
		// 拒绝理由
		if (TextUtils.isEmpty(info.getAnswerRefuseReason())) {
			layout_reason.setVisibility(View.GONE);
		} else {
			layout_reason.setVisibility(View.VISIBLE);
			tv_reason_tip.setText(info.getAnswerRefuseReason());
		}
		boolean decided = confirm || accept || noAccept;
		// 发布人对未处理的答案可采纳或拒绝
		int dealVisible = !isMine() && !decided ? View.VISIBLE : View.GONE;
		btn_red_left.setVisibility(dealVisible);
		btn_red_right.setVisibility(dealVisible);
		// 已采纳的答案可评价一次，评价后显示已评价
		boolean adopted = confirm || accept;
		btn_red_appraise.setVisibility(adopted && info.getRemarkable() ? View.VISIBLE : View.GONE);
		btn_red_appraised.setVisibility(adopted && !info.getRemarkable() ? View.VISIBLE : View.GONE);
		btn_red_ta.setVisibility(info.isShowContact() ? View.VISIBLE : View.GONE);
	}
}
