/*
 * Screen for adding or editing a project subscription. Each filter is held as a display text plus
 * a value string, the texts are shown in the views, and the values are posted to the server on
 * save. Events from the RxBus stream subscribed in onCreate fill these fields, switching on the
 * event class and its code. In edit mode, initViews first loads the stored subscription, and
 * initSubscribe maps its codes back to texts through resource arrays. A successful save closes the
 * screen and broadcasts SubscribeEvent 7.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.entites.SubscribeInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectStageDialogFragment;
import com.belvodex.syh.ui.fragment.found.SearchBuildFragment;
import com.belvodex.syh.ui.fragment.found.SearchDateFragment;
import com.belvodex.syh.ui.fragment.found.SearchMoneyFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ClearEditText;

import java.math.BigDecimal;

import rx.Subscription;
import rx.functions.Action1;

/** 添加和编辑订阅 */
public class SubscribeEditFragment extends BaseFragment {

	@BindView(R.id.layout_clear)
	ClearEditText layoutClear;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_area)
	TextView tvArea;
	@BindView(R.id.tv_category)
	TextView tvCategory;
	@BindView(R.id.tv_stage)
	TextView tvStage;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_start)
	TextView tvStart;
	@BindView(R.id.tv_build)
	TextView tvBuild;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	
	/** 添加还是编辑订阅 */
	private int intSubscribe;
	/**
	 * Subscription loaded from the server in edit mode; it is set only by lisSub and read only by
	 * initSubscribe.
	 */
	private SubscribeInfo subscribeInfo;
	/**
	 * Each filter pairs a display text with the value sent on save; initSubscribe stores an empty
	 * value together with the unlimit text when the server has no restriction.
	 */
	private String strAreaName, strAreaCode,
		strCategoryName, strCategoryCode,
		strStageName, strStageCode,
		strUpdateText, strUpdateValue,
		strStartText, strStartValue,
		strBuildText, strBuildValue,
		strMoneyText, strMoneyValue;
	/**
	 * Read at the start of initViews, before the defaults and initSubscribe use it.
	 */
	private String unlimit;
	/** 0:查询金额单位为万元, 1:查询金额的单位为亿元 */
	private int moneyUnit = 0;
	/**
	 * True from onCreate until the first initViews, so the defaults are set and the edit load runs
	 * only once; later initViews calls just redisplay the stored fields.
	 */
	private boolean isCreate = false;
	/**
	 * Selected row indexes in the category and stage arrays, passed to the dialogs as the current
	 * position.
	 */
	private int intCategory = 0, intStage = 0;

	/**
	 * A subscribe value of 0 means add and 1 means edit; any other value gets the edit title but
	 * loads nothing.
	 */
	public static SubscribeEditFragment newInstance(int subscribe) {
		SubscribeEditFragment fragment = new SubscribeEditFragment();
		Bundle b = new Bundle();
		b.putInt("subscribe", subscribe);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		intSubscribe = getBundle().getInt("subscribe");
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_subscribe_edit;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;

		// Picked values arrive here. RegisterEvent, SubscribeEvent and ReleaseEvent are told apart
		// by class, then by their event code. Only the category and stage cases write to views at
		// once; the others only update fields that initViews shows later.
		Subscription sub = RxBusHelper.getInstance()
			.toObserverable(Event.class).subscribe(new Action1<Event>() {
				@Override
				public void call(Event e) {
					if (e instanceof RegisterEvent) {
						RegisterEvent event = (RegisterEvent) e;
						if (event.getEvent() == 2) {//区域
							strAreaName = event.getCityName();
							// A city code of -1 becomes an empty area code, the same value
							// initSubscribe uses for no area.
							if (event.getCityCode() == -1)
								strAreaCode = "";
							else strAreaCode = String.valueOf(event.getCityCode());
						}
					} else if (e instanceof SubscribeEvent) {
						SubscribeEvent event = (SubscribeEvent) e;
						switch (event.getEvent()) {
							case 1://更新时间
								strUpdateValue = event.getDate();
								// An empty date means a preset was chosen, so text and value come
								// from the SingleInfo. Otherwise the value is a comma-joined pair,
								// and the comma is shown as the near_search_date_to string.
								if (TextUtils.isEmpty(strUpdateValue)) {
									SingleInfo info = event.getInfo();
									strUpdateText = info.getText();
									strUpdateValue = info.getValue();
								} else
									strUpdateText =  strUpdateValue.replace(",", getString(R.string.near_search_date_to));
								break;
							case 2://开始时间
								strStartValue = event.getDate();
								if (TextUtils.isEmpty(strStartValue)) {
									SingleInfo info = event.getInfo();
									strStartText = info.getText();
									strStartValue = info.getValue();
								} else
									strStartText = strStartValue.replace(",",  getString(R.string.near_search_date_to));
								break;
							case 5://建筑面积
								strBuildValue = event.getBuild();
								// An empty build value leaves the previous text in place.
								if (!TextUtils.isEmpty(strBuildValue))
									strBuildText = strBuildValue + getResources().getString(R.string.build_unit);
								break;
							case 6://投资金额
								strMoneyValue = event.getMoney();
								// The unit is stored even when the amount is empty, so moneyClick
								// reopens the picker with it.
								moneyUnit = event.getUnit();
								if (!TextUtils.isEmpty(strMoneyValue)) {
									if (moneyUnit == 0)
										strMoneyText = strMoneyValue + getString(R.string.money_wan);
									else
										strMoneyText = strMoneyValue + getString(R.string.money_yi);
								}
								break;
						}
					} else if (e instanceof ReleaseEvent) {
						ReleaseEvent event = (ReleaseEvent) e;
						switch (event.getEvent()) {
							case 3://项目类型
								intCategory = event.getPosition();
								SingleInfo category = event.getInfo();
								strCategoryCode = category.getValue();
								strCategoryName = category.getText();
								tvCategory.setText(strCategoryName);
								break;
							case 4://项目阶段
								intStage = event.getPosition();
								SingleInfo stage = event.getInfo();
								strStageCode = stage.getValue();
								strStageName = stage.getText();
								tvStage.setText(strStageName);
								break;
						}
					}

				}
			});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		unlimit = getString(R.string.near_search_unlimit);
		// First-time defaults: the area label for all areas and the unlimit text for every other
		// filter.
		if (isCreate) {
			strAreaName = getResources().getString(R.string.mutual_area);
			strUpdateText = unlimit;
			strCategoryName = unlimit;
			strStageName = unlimit;
			strStartText = unlimit;
			strBuildText = unlimit;
			strMoneyText = unlimit;
			// Only edit mode with a network loads the stored subscription; its reply overwrites
			// these defaults through initSubscribe.
			if (intSubscribe == 1 && getNet()) {
				getSubscribe();
			}
			isCreate = false;
		}
		if (intSubscribe == 0) tvTitle.setText(R.string.subscribe_add);
		else tvTitle.setText(R.string.subscribe_edit);
		tvRight.setText(R.string.page_save);
		tvArea.setText(strAreaName);
		tvCategory.setText(strCategoryName);
		tvStage.setText(strStageName);
		tvTime.setText(strUpdateText);
		tvStart.setText(strStartText);
		tvBuild.setText(strBuildText);
		tvMoney.setText(strMoneyText);
	}

	@OnClick(R.id.tv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.tv_right)
	void saveClick() {
		// Saving stops if HeliUtil.keyMatch rejects the keyword text or there is no network.
		if (!HeliUtil.keyMatch(layoutClear.getEditText())) return;
		if (!getNet()) return;
		saveSubscribe();
	}

	@OnClick(R.id.layout_area)
	void areaClick() {
		// Passes this fragment's tag to the province picker.
		startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(),0));
	}

	@OnClick(R.id.layout_category)
	void categoryClick() {
		startDialog(ProjectCategoryDialogFragment.newInstance(0, intCategory));
	}

	@OnClick(R.id.layout_stage)
	void stageClick() {
		startDialog(ProjectStageDialogFragment.newInstance(0, intStage));
	}

	@OnClick(R.id.layout_time)
	void timeClick() {
		// Codes 1 and 2 match the update-time and start-time cases of the SubscribeEvent handler.
		startFragment(SearchDateFragment.newInstance(1, strUpdateValue));
	}

	@OnClick(R.id.layout_start)
	void startClick() {
		startFragment(SearchDateFragment.newInstance(2, strStartValue));
	}

	@OnClick(R.id.layout_build)
	void buildClick() {
		startFragment(SearchBuildFragment.newInstance(strBuildValue));
	}

	@OnClick(R.id.layout_money)
	void moneyClick() {
		startFragment(SearchMoneyFragment.newInstance(strMoneyValue, moneyUnit));
	}

	/** 获取单个订阅 */
	private void getSubscribe() {
		// Sends no parameters; the reply goes to lisSub.
		RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/getSubscription",null, getFragmentTag(), lisSub);
	}

	private RequestUtil.OnResponseListener lisSub = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			// A null parse result leaves the form on its defaults.
			subscribeInfo = info.fromJson(info.getJson(), SubscribeInfo.class);
			if (subscribeInfo != null)
				initSubscribe();
		}
		@Override
		public void onCodeResponse(RequestInfo info) {

		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/** 保存新添加或编辑后的订阅 */
	private void saveSubscribe() {
		// Shows progress under this fragment's tag before the save request.
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		// Filters that were never set from an event or from initSubscribe are put in as null.
		map.put("areaId", strAreaCode);
		map.put("categoryId", strCategoryCode);
		map.put("stageId", strStageCode);
		map.put("updateTime", strUpdateValue);
		map.put("startTime", strStartValue);
		map.put("areaMeasure", strBuildValue);
		// 单位为[亿]时换算为[万]，与搜索相同
		map.put("investmentAmount", moneyUnit == 1 && !TextUtils.isEmpty(strMoneyValue) ? new BigDecimal(strMoneyValue).multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString() : strMoneyValue);
		map.put("word", layoutClear.getEditText());
		RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/saveSubscription", map , getFragmentTag(), lisSave);
	}

	private RequestUtil.OnResponseListener lisSave = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			back();
			// Event code 7 has no case in this fragment's own handler, so here it only reaches
			// other subscribers.
			SubscribeEvent event = new SubscribeEvent(7);
			RxBusHelper.getInstance().post(event);
		}
		@Override
		public void onCodeResponse(RequestInfo info) {

		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/** 初始化订阅信息 */
	private void initSubscribe() {
		layoutClear.setEditText(subscribeInfo.getWord());

		// An empty areaId falls back to the all-areas label and an empty code.
		if (TextUtils.isEmpty(subscribeInfo.getAreaId())) {
			strAreaName = getResources().getString(R.string.mutual_area);
			strAreaCode = "";
		} else {
			strAreaCode = subscribeInfo.getAreaId();
			// Integer.parseInt throws on an areaId that is not numeric.
			strAreaName = AreaHelper.getInstance(getMActivity()).getAreaNameForCode(Integer.parseInt(strAreaCode));
		}
		tvArea.setText(strAreaName);

		if (!TextUtils.isEmpty(subscribeInfo.getCategoryId())) {
			String[] zuText = getResources().getStringArray(R.array.near_category_text);
			String[] zuValue = getResources().getStringArray(R.array.mutual_category_value);
			int len = zuValue.length;
			// Linear search of the value array; the matching index picks the text and the dialog
			// position. With no match, the code, name and index keep their previous values.
			for (int i = 0; i < len; i++)
				if (zuValue[i].equals(subscribeInfo.getCategoryId())) {
					strCategoryCode = subscribeInfo.getCategoryId();
					strCategoryName = zuText[i];
					intCategory = i;
					break;
				}
		} else {
			strCategoryName = unlimit;
			strCategoryCode = "";
		}
		tvCategory.setText(strCategoryName);

		if (!TextUtils.isEmpty(subscribeInfo.getStageId())) {
			String[] zuText = getResources().getStringArray(R.array.near_stage_text);
			String[] zuValue = getResources().getStringArray(R.array.mutual_stage_value);
			int len = zuValue.length;
			// Same lookup as for category, using the stage arrays.
			for (int i = 0; i < len; i++)
				if (zuValue[i].equals(subscribeInfo.getStageId())) {
					strStageCode = subscribeInfo.getStageId();
					strStageName = zuText[i];
					intStage = i;
					break;
				}
		} else {
			strStageName = unlimit;
			strStageCode = "";
		}
		tvStage.setText(strStageName);

		if (TextUtils.isEmpty(subscribeInfo.getUpdateTime())) {
			strUpdateText = unlimit;
			strUpdateValue = "";
		}else if (!subscribeInfo.getUpdateTime().contains(",")) {
			String[] zuText = getResources().getStringArray(R.array.near_search_time_text);
			String[] zuValue = getResources().getStringArray(R.array.near_search_time_value);
			int len = zuValue.length;
			for (int i = 0; i < len; i++)
				if (zuValue[i].equals(subscribeInfo.getUpdateTime())) {
					strUpdateValue = zuValue[i];
					strUpdateText = zuText[i];
					break;
				}
		} else {
			strUpdateValue = subscribeInfo.getUpdateTime();
			strUpdateText =  strUpdateValue.replace(",", getString(R.string.near_search_date_to));
		}
		tvTime.setText(strUpdateText);

		if (TextUtils.isEmpty(subscribeInfo.getStartTime())) {
			strStartText = unlimit;
			strStartValue = "";
		}else if (!subscribeInfo.getStartTime().contains(",")) {
			String[] zuText = getResources().getStringArray(R.array.near_search_time_text);
			String[] zuValue = getResources().getStringArray(R.array.near_search_time_value);
			int len = zuValue.length;
			for (int i = 0; i < len; i++)
				if (zuValue[i].equals(subscribeInfo.getStartTime())) {
					strStartValue = zuValue[i];
					strStartText = zuText[i];
					break;
				}
		} else {
			strStartValue = subscribeInfo.getStartTime();
			strStartText =  strStartValue.replace(",", getString(R.string.near_search_date_to));
		}
		tvStart.setText(strStartText);

		strBuildValue = subscribeInfo.getAreaMeasure();
		if (TextUtils.isEmpty(strBuildValue))
			strBuildText = unlimit;
		else {
			// Drops the last two characters of the server string before adding the build unit.
			strBuildValue = strBuildValue.substring(0, strBuildValue.length() - 2);
			strBuildText = strBuildValue + getResources().getString(R.string.build_unit);
		}
		tvBuild.setText(strBuildText);

		strMoneyValue = subscribeInfo.getInvestmentAmount();
		if (TextUtils.isEmpty(strMoneyValue)) {
			strMoneyValue = "";
			strMoneyText = unlimit;
		} else {
			// Amounts come in 万. For example, "50000" gives 50000 / 10000 = 5, which is at least
			// 1, so it is shown in 亿. Below 10000, the value stays in 万 with its last two
			// characters removed.
			float money = Float.valueOf(subscribeInfo.getInvestmentAmount()) / 10000;
			// 转换后的金额小于1就是万元，大于等于则转换为亿元
			if (money < 1) {
				strMoneyValue = strMoneyValue.substring(0, strMoneyValue.length() - 2);
				strMoneyText = strMoneyValue + getString(R.string.money_wan);
			} else {
				// For example, "15000" / 10000 gives 1.5. Setting moneyUnit to 1 makes
				// saveSubscribe multiply it back by 10000.
				strMoneyValue = new BigDecimal(strMoneyValue).divide(new BigDecimal(10000)).stripTrailingZeros().toPlainString();
				moneyUnit = 1;
				strMoneyText = strMoneyValue + getString(R.string.money_yi);
			}
		}
		tvMoney.setText(strMoneyText);
	}

	@Override
	public void destory() {
		// Resets the dialog positions so that a later use starts from the first row.
		intCategory = 0;
		intStage = 0;
	}

}
