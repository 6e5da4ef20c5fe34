/*
 * Form for creating a team, or for editing one when a TeamDetailInfo is passed in. Every field
 * except the name is held in a string member. These members are seeded from the passed info in
 * getIntentExtra, overwritten by TeamEvents that the pickers post on the bus, and copied to the
 * screen by showValues. commitClick checks the name, industry and area, then posts a create or an
 * update. A create bumps the stored team count and posts TeamEvent(7); an update writes the values
 * back into info and posts TeamEvent(8) before the activity closes.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TeamDetailInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 创建团队（info 为 null）或修改团队信息。行业、地点、宣言、加入条件由各自页面经 TeamEvent 带回：
 * 2 行业，3 地点，4 宣言，6 加入条件。
 */
public class TeamCreateFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.et_input)
	EditText etName;
	@BindView(R.id.tv_industry)
	TextView tvIndustry;
	@BindView(R.id.tv_place)
	TextView tvPlace;
	@BindView(R.id.tv_declaration)
	TextView tvDeclaration;
	@BindView(R.id.tv_condition)
	TextView tvCondition;

	/**
	 * Inclusive bounds on the trimmed name length: "ab" passes, while a single character or 21
	 * characters are rejected.
	 */
	private static final int NAME_MIN = 2, NAME_MAX = 20;

	/**
	 * Null in create mode; it decides the titles, the initial name and which endpoint commitClick
	 * uses.
	 */
	private TeamDetailInfo info;
	private String strIndustryId;
	private String strIndustryName;
	/**
	 * The picked row of the industry dialog, -1 until one is picked.
	 */
	private int intIndustry = -1;
	/**
	 * Area id sent as areaId; it must be set before submitting.
	 */
	private String strAreaCode;
	private String strAreaName;
	/**
	 * Free-text address, sent as address and shown after the area name.
	 */
	private String strPlace;
	private String strDeclaration;
	private String strCondition;

	public static TeamCreateFragment newInstance(TeamDetailInfo info) {
		TeamCreateFragment fragment = new TeamCreateFragment();
		Bundle b = new Bundle();
		b.putSerializable("team_detail", info);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		info = (TeamDetailInfo) getBundle().getSerializable("team_detail");
		// In edit mode the existing values seed the fields, so an unchanged form resubmits them;
		// intIndustry stays -1 because the info carries no dialog row.
		if (info != null) {
			strIndustryId = info.getIndustryId();
			strIndustryName = info.getIndustryName();
			strAreaCode = info.getAreaId();
			strAreaName = info.getAreaName();
			strPlace = info.getDetailAddress();
			strDeclaration = info.getDeclaration();
			strCondition = info.getJoinCondition();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subscribed in onCreate so picks made while this fragment's view is gone still reach the
		// fields; addSub hands the subscription to BaseFragment.
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			@Override
			public void call(Event o) {
				if (o instanceof TeamEvent) {
					TeamEvent event = (TeamEvent) o;
					switch (event.getEvent()) {
					case 2:
						strIndustryId = event.getIndustry().getValue();
						strIndustryName = event.getIndustry().getText();
						intIndustry = event.getPosition();
						break;
					case 3:
						strAreaCode = event.getAreaCode();
						strAreaName = event.getAreaName();
						strPlace = event.getPlace();
						break;
					case 4:
						strDeclaration = event.getDeclaration();
						break;
					case 6:
						strCondition = event.getCondition();
						break;
					// Other event codes change nothing, so showValues is skipped.
					default:
						return;
					}
					// tvTitle serves as a sign that the views are bound; if they are not,
					// initViews draws the new values later.
					if (tvTitle != null) {
						showValues();
					}
				}
			}
		});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		if (info == null) {
			tvTitle.setText(R.string.team_create_title);
			tvRight.setText(R.string.commit);
		} else {
			tvTitle.setText(R.string.edit_team_info);
			tvRight.setText(R.string.page_save);
			// The name is seeded only when the box is empty, so text the user typed survives a
			// later initViews.
			if (TextUtils.isEmpty(etName.getText())) {
				etName.setText(info.getTeamName());
			}
		}
		etName.setHint(R.string.team_name_hint);
		showValues();
	}

	private void showValues() {
		tvIndustry.setText(strIndustryName);
		// The place reads as the area name, a space and the address, or just the area name when
		// there is no address, or just the address when there is no area name.
		if (TextUtils.isEmpty(strAreaName)) {
			tvPlace.setText(strPlace);
		} else {
			tvPlace.setText(strAreaName + (TextUtils.isEmpty(strPlace) ? "" : " " + strPlace));
		}
		tvDeclaration.setText(strDeclaration);
		tvCondition.setText(strCondition);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_team_create;
	}

	@Override
	public boolean onBack() {
		HeliUtil.setHideInput(getMActivity(), etName);
		return super.onBack();
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		HeliUtil.setHideInput(getMActivity(), etName);
		back();
	}

	@OnClick(R.id.layout_industry)
	void industryClick() {
		// Passes the previously picked row so the dialog can mark it; 2 is the mode this caller
		// uses.
		startDialog(ProjectCategoryDialogFragment.newInstance(2, intIndustry));
	}

	@OnClick(R.id.layout_place)
	void placeClick() {
		startFragment(TeamPlaceLocationFragment.newInstance(strAreaCode, strAreaName, strPlace));
	}

	@OnClick(R.id.layout_declaration)
	void declarationClick() {
		// Modes 2 and 5 select the declaration and join-condition editors, whose results come back
		// as TeamEvent 4 and 6.
		startFragment(InputMoreFragment.newInstance(2, strDeclaration, null));
	}

	@OnClick(R.id.layout_condition)
	void conditionClick() {
		startFragment(InputMoreFragment.newInstance(5, strCondition, null));
	}

	@OnClick(R.id.tv_right)
	void commitClick() {
		// Trimmed first, so a name made only of spaces counts as empty.
		String name = etName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			HeliUtil.setToast(R.string.team_name_null);
			return;
		}
		if (name.length() < NAME_MIN || name.length() > NAME_MAX) {
			HeliUtil.setToast(R.string.team_name_wrong);
			return;
		}
		if (TextUtils.isEmpty(strIndustryId)) {
			HeliUtil.setToast(R.string.register_industry_null);
			return;
		}
		if (TextUtils.isEmpty(strAreaCode)) {
			HeliUtil.setToast(R.string.page_area_null);
			return;
		}
		// The keyboard is hidden once validation passes, even if the network check then stops the
		// submit.
		HeliUtil.setHideInput(getMActivity(), etName);
		if (!getNet()) {
			return;
		}
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("teamName", name);
		map.put("industryId", strIndustryId);
		map.put("areaId", strAreaCode);
		// Optional fields may still be null here if they were never filled.
		map.put("address", strPlace);
		map.put("declaration", strDeclaration);
		map.put("joinCondition", strCondition);
		if (info == null) {
			RequestUtil.postRequest(this, "http://mobile.teamapp.example/app/team/create", map,
					getFragmentTag(), lisCreate);
		} else {
			map.put("teamId", info.getTeamId());
			RequestUtil.postRequest(this, "http://mobile.teamapp.example/app/team/update", map,
					getFragmentTag(), lisUpdate);
		}
	}

	private RequestUtil.OnResponseListener lisCreate = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			HeliUtil.setToast(R.string.team_create_suc);
			// Keeps the locally stored team count in step with the new team.
			int count = SharedPreferencesUtil.getSharedInt("team_count");
			SharedPreferencesUtil.setSharedInt("team_count", ++count);
			RxBusHelper.getInstance().post(new TeamEvent(7));
			backActivity();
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
	 * TeamDetailFragment takes the edited detail from TeamEvent(8) and redraws.
	 */
	private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo requestInfo) {
			HeliUtil.setToast(R.string.update_success);
			// Copies the submitted values into info so listeners of TeamEvent(8) get the edited
			// detail without a refetch.
			info.setTeamName(etName.getText().toString().trim());
			info.setIndustryId(strIndustryId);
			info.setIndustryName(strIndustryName);
			info.setAreaId(strAreaCode);
			info.setAreaName(strAreaName);
			info.setDetailAddress(strPlace);
			info.setDeclaration(strDeclaration);
			info.setJoinCondition(strCondition);
			TeamEvent event = new TeamEvent(8);
			event.setInfo(info);
			RxBusHelper.getInstance().post(event);
			backActivity();
		}

		@Override
		public void onCodeResponse(RequestInfo requestInfo) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};
}
