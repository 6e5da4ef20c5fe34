/*
 * Lets the user set a team location as an area chosen in a province picker plus a free-text
 * address of at most 60 characters. Starting values come from the bundle, and bus events from the
 * picker then overwrite strCode and strName while the screen is open. Saving requires both area
 * fields and a short enough address. It then posts TeamEvent 3 with the address, area code and
 * area name, and goes back using the tag passed in. A text watcher keeps the counter next to the
 * field equal to the trimmed length.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.event.AreaEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.fragment.login.RegisterProvinceFragment;
import com.belvodex.syh.util.HeliUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 通过手动获取地点
 */
public class TeamPlaceFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_place)
	TextView tvPlace;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.tv_num_max)
	TextView tvNumMax;
	@BindView(R.id.et_place)
	EditText etPlace;

	/**
	 * Tag given to newInstance; savePlace passes it to back(strTag) instead of calling the plain
	 * back() that the back button uses.
	 */
	private String strTag;
	private String strName;
	/**
	 * Starts from the bundle and can later be replaced by an AreaEvent or a RegisterEvent;
	 * savePlace refuses to save while it is empty.
	 */
	private String strCode;
	private String strPlace;

	// 最大输入文字数
	private int INPUT_MAX = 60;

	public static TeamPlaceFragment newInstance(String code, String name, String place, String tag) {
		TeamPlaceFragment fragment = new TeamPlaceFragment();
		Bundle b = new Bundle();
		b.putString("name", name);
		b.putString("code", code);
		b.putString("place", place);
		b.putString("fragment_tag", tag);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		strCode = b.getString("code");
		strName = b.getString("name");
		strPlace = b.getString("place");
		strTag = b.getString("fragment_tag");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Subscription subPlace = RxBusHelper.getInstance().toObserverable(Event.class)
				.subscribe(new Action1<Event>() {
					@Override
					public void call(Event o) {
						// AreaEvent 1 supplies only the code and leaves strName unchanged, whereas
						// RegisterEvent 2 supplies both the city name and its code.
						if (o instanceof AreaEvent) {
							AreaEvent event = (AreaEvent) o;
							if (event.getEvent() == 1) {
								strCode = String.valueOf(event.getCode());
							}
						} else if (o instanceof RegisterEvent) {
							RegisterEvent event = (RegisterEvent) o;
							if (event.getEvent() == 2) {
								strName = event.getCityName();
								strCode = String.valueOf(event.getCityCode());
							}
						}
					}
				});
		addSub(subPlace);
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.team_place);
		tvRight.setText(R.string.page_save);
		tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max, String.valueOf(INPUT_MAX)));
		tvPlace.setText(strName);
		etPlace.setText(strPlace);
		// A null or empty starting address shows a count of 0.
		if (TextUtils.isEmpty(strPlace)) {
			tvNum.setText("0");
		} else {
			tvNum.setText(String.valueOf(strPlace.length()));
		}
		etPlace.addTextChangedListener(new watch());
	}

	@OnClick(R.id.tv_back)
	void backClick() {
		// Hides the soft keyboard for the field before leaving, as onBack and savePlace also do.
		HeliUtil.setHideInput(getMActivity(), etPlace);
		back();
	}

	@Override
	public boolean onBack() {
		HeliUtil.setHideInput(getMActivity(), etPlace);
		return super.onBack();
	}

	@OnClick(R.id.tv_right)
	void saveClick() {
		savePlace();
	}

	@OnClick(R.id.tv_place)
	void placeClick() {
		// Opens the province picker with this fragment's tag; a choice made there reaches this
		// screen only through the bus subscription in onCreate.
		startFragment(RegisterProvinceFragment.newInstance(getFragmentTag(), 1));
	}

	/**
	 * 保存地址
	 */
	private void savePlace() {
		// Both area code and area name must be present, whether they came from the bundle or from
		// the picker.
		if (TextUtils.isEmpty(strCode) || TextUtils.isEmpty(strName)) {
			HeliUtil.setToast(R.string.page_area_null);
			return;
		}
		String str = etPlace.getText().toString().trim();
		// The limit applies to trimmed text. For example, 61 characters of which 2 are trailing
		// spaces trims to 59 and passes.
		if (str.length() > INPUT_MAX) {
			HeliUtil.setToast(R.string.team_place_max);
			return;
		}
		HeliUtil.setHideInput(getMActivity(), etPlace);
		TeamEvent event = new TeamEvent(3);
		event.setPlace(str);
		event.setAreaCode(strCode);
		event.setAreaName(strName);
		RxBusHelper.getInstance().post(event);
		back(strTag);
	}

	private class watch implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Counts the trimmed field text, so spaces at either end do not add to the number
			// shown.
			int len = etPlace.getText().toString().trim().length();
			tvNum.setText(String.valueOf(len));
		}

	}

	@Override
	public int getLayout() {
		return R.layout.fragment_team_create_place;
	}
}
