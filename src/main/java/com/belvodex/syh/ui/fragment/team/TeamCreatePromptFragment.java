/*
 * Checks with the server whether the user may create a team and shows the answer as a prompt, a
 * link and a count button. When the views are set up it posts a permission request. A normal
 * response, or one of three special codes, is parsed into createInfo, and init() then redraws
 * every dependent view from it. An event-bus notice or a tap on the VIP link sets isRefresh, so
 * the next onStart repeats the request. Both click handlers read createInfo, so they rely on a
 * response having arrived first.
 */
package com.belvodex.syh.ui.fragment.team;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TeamCreateInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ColorPhrase;

import rx.Subscription;
import rx.functions.Action1;

public class TeamCreatePromptFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_next)
	TextView tvNext;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.btn_next)
	Button btnNext;
	/**
	 * Permission data from the last parsed response; it stays unset until the first response is
	 * parsed.
	 */
	private TeamCreateInfo createInfo;

	/**
	 * Set by the bus listener or by opening the VIP page, and consumed once by onStart.
	 */
	private boolean isRefresh;

	public static TeamCreatePromptFragment newInstance() {
		return new TeamCreatePromptFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Receives every Event on the bus but acts only on a TeamPermissionEvent whose event value
		// is 4; all other events are ignored.
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			@Override
			public void call(Event event) {
				if(event instanceof TeamPermissionEvent) {
					TeamPermissionEvent teamPermission = (TeamPermissionEvent) event;
					// reload the permission the next time the fragment starts
					if (teamPermission.getEvent() == 4) {
						isRefresh = true;
					}
				}

			}
		});
		addSub(sub);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_team_create_prompt;
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.team_create_title);
		// Without a network the request is skipped, so createInfo keeps its previous value and the
		// views keep their layout state.
		if(getNet()) {
			createPermission();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(isRefresh) {
			// The flag is cleared before the request so later starts do not repeat it unless it is
			// set again.
			isRefresh = false;
			if(getNet()) {
				createPermission();
			}
		}
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.btn_next)
	void btnClick() {
		// The button does nothing unless at least one more team can be created; for example, a
		// creating count of 0 leaves the user on this screen.
		if(createInfo.getCreatingNum() > 0) {
			startFragment(TeamCreateFragment.newInstance(null));
		}
	}

	@OnClick(R.id.tv_next)
	void tvClick() {
		// Complete and non-VIP opens the VIP web page with the user value appended to the URL,
		// complete and VIP does nothing, and incomplete opens PageEditActivity with type 2.
		if(createInfo.isInformationComplete()){
			if (!createInfo.isVip()) {
				// Makes onStart re-check permission after returning from the payment page.
				isRefresh = true;
				ArrayMap<String, Object> map = new ArrayMap<>();
				map.put("url", "https://m.teamapp.example/pay/vip" + VariableUtil.getUser());
				startActivity(WebCopartnerActivity.class, map);
			}
		}else {
			ArrayMap<String, Object> map = new ArrayMap<>();
			map.put("type", 2);
			startActivity(PageEditActivity.class, map);
		}
	}

	/**
	 * Picks one of five prompt texts from completeness, VIP status and the creating count. For
	 * example, a complete non-VIP profile with a creating count of 0 shows the created-team and
	 * VIP-team counts and turns tvNext into an orange underlined open-VIP link. Text inside "{}"
	 * is drawn orange and the rest gray.
	 */
	private void init() {
		String content;
		CharSequence str;
		if(createInfo.isInformationComplete()) {
			if(createInfo.isVip()) {
				if(createInfo.getCreatingNum() > 0) {
					content = HeliUtil.getFormatString(R.string.team_create_prompt_vip, createInfo.getVipMemberNum());
					str = ColorPhrase.from(content).withSeparator("{}")
							.innerColor(getResources().getColor(R.color.text_orange))
							.outerColor(getResources().getColor(R.color.text_gray_nor)).format();
					tvContent.setText(str);
				}else {
					tvContent.setText(R.string.team_create_prompt_max);
				}
				// Hides the link, which an earlier call or the layout may have left visible.
				if(tvNext.getVisibility() == View.VISIBLE) {
					tvNext.setVisibility(View.GONE);
				}
			} else {
				if(createInfo.getCreatingNum() > 0) {
					content = HeliUtil.getFormatString(R.string.team_create_prompt_normal,
							createInfo.getCommonMemberNum(), createInfo.getVipMemberNum());
					str = ColorPhrase.from(content).withSeparator("{}")
							.innerColor(getResources().getColor(R.color.text_orange))
							.outerColor(getResources().getColor(R.color.text_gray_nor)).format();
					tvContent.setText(str);
					if(tvNext.getVisibility() == View.VISIBLE) {
						tvNext.setVisibility(View.GONE);
					}
				}else {
					content = HeliUtil.getFormatString(R.string.team_create_prompt_normal_one,
							String.valueOf(createInfo.getCreatedNum()), String.valueOf(createInfo.getVipTeamNum()));
					str = ColorPhrase.from(content).withSeparator("{}")
							.innerColor(getResources().getColor(R.color.text_orange))
							.outerColor(getResources().getColor(R.color.text_gray_nor)).format();
					tvContent.setText(str);
					tvNext.setText(R.string.open_vip);
					tvNext.setTextColor(getResources().getColor(R.color.text_orange));
					tvNext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					tvNext.getPaint().setAntiAlias(true);
					tvNext.setVisibility(View.VISIBLE);
				}
			}
		}else {
			tvContent.setText(R.string.team_create_prompt_page);
			tvNext.setText(R.string.perfect_person);
			tvNext.setTextColor(getResources().getColor(R.color.text_dynamic));
			tvNext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tvNext.getPaint().setAntiAlias(true);
			tvNext.setVisibility(View.VISIBLE);
		}
		// Button style tracks whether creation is possible, and its label shows the count; a count
		// of 2 formats team_btn_num with "2".
		if(createInfo.getCreatingNum() > 0) {
			btnNext.setBackgroundResource(R.drawable.btn_register_selector);
		}else {
			btnNext.setBackgroundResource(R.drawable.btn_enable);
		}
		btnNext.setText(HeliUtil.getFormatString(R.string.team_btn_num, String.valueOf(createInfo.getCreatingNum())));
		// Content and button stay in their layout state until data has been applied.
		tvContent.setVisibility(View.VISIBLE);
		btnNext.setVisibility(View.VISIBLE);
	}

	private void createPermission() {
		// The progress indicator and the request share the fragment tag.
		progressShow(getFragmentTag());
		RequestUtil.postRequest(this, "https://mobile.teamapp.example/app/team/checkCreateTeamPermission", null,
				getFragmentTag(), lisUpdate);
	}

	private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			createInfo = info.fromJson(info.getJson(), TeamCreateInfo.class);
			init();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			// these codes still carry the permission data to show
			if (info.getCode().equals(RequestCode.TEAM_CREATE_NORMAL) ||
					info.getCode().equals(RequestCode.TEAM_CREATE_PARTNER) ||
					info.getCode().equals(RequestCode.TEAM_CREATE_VIP)) {
				createInfo = info.fromJson(info.getJson(), TeamCreateInfo.class);
				init();
				// The code is blanked once handled; any other code leaves createInfo and the views
				// unchanged.
				info.setCode("");
			}
		}

		@Override
		public void onErrorResponse() {
			// On failure only a toast appears, and createInfo keeps its previous value.
			HeliUtil.setToast(R.string.net_wrong);
		}
	};
}
