/*
 * Lets the user pick up to six industries from a list fetched from the server, with those whose
 * codes were passed in already checked. The choice is returned as comma-joined codes and names in
 * a RegisterEvent built with 4. The downloaded list stays in the fragment, so initViews fetches
 * only when it is empty and otherwise sets isRefresh for onStart to rebuild the adapter.
 * setAdapter derives each item's check state and selCount from strIndustryCode, and the row click
 * listeners then keep selCount in step with the items' check flags.
 */
package com.belvodex.syh.ui.fragment.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.IndustryInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册 - 选择行业；
 */
public class IndustryFragment extends BaseFragment {

	@BindView(R.id.iv_back)
	ImageView ivBack;

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.tv_right)
	TextView tvOk;

	@BindView(R.id.list)
	ListView mListView;

	private IndustryAdapter mAdapter = null;

	private List<IndustryInfo> list = new ArrayList<IndustryInfo>();
	private String strIndustryCode = "";
	/**
	 * Number of items currently checked; setAdapter recounts it and each row click moves it by
	 * one.
	 */
	private int selCount = 0;
	private boolean isRefresh = false;

	public static IndustryFragment newInstance(String industry) {
		IndustryFragment fragment = new IndustryFragment();
		Bundle b = new Bundle();
		b.putString("industry", industry);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		strIndustryCode = getBundle().getString("industry");
	}

	@Override
	protected void initViews() {
		tvOk.setText(R.string.page_save);

		if (list.isEmpty()) {
			if (getNet()) {
				getIndustry();
			}
		} else {
			isRefresh = true;
		}
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.tv_right)
	void rightClick() {
		// With nothing counted as checked, saving posts empty code and name strings and closes the
		// screen.
		if (selCount == 0) {
			RegisterEvent event = new RegisterEvent(4);
			event.setIndustryCode("");
			event.setIndustryName("");
			RxBusHelper.getInstance().post(event);
			back();
		} else {
			selCount = 0;
			String str = "";
			strIndustryCode = "";
			// Each checked item adds a leading comma before its name and its code. For codes 01
			// and 05 this gives ",01,05", and substring(1) below turns it into "01,05".
			for (IndustryInfo info : list) {
				if (info.isCheck()) {
					str = str + "," + info.getName();
					strIndustryCode = strIndustryCode + "," + info.getCode();
				}
			}
			if (TextUtils.isEmpty(str)) {
				HeliUtil.setToast(R.string.register_industry_null);
			} else {
				str = str.substring(1);
				strIndustryCode = strIndustryCode.substring(1);
				RegisterEvent event = new RegisterEvent(4);
				event.setIndustryCode(strIndustryCode);
				event.setIndustryName(str);
				RxBusHelper.getInstance().post(event);
				back();
			}
		}
	}

	private void setAdapter() {
		if (list == null || list.isEmpty()) {
			return;
		}

		selCount = 0;
		if (TextUtils.isEmpty(strIndustryCode)) {
			for (IndustryInfo info : list) {
				info.setCheck(false);
			}
		} else {
			for (IndustryInfo info : list) {
				// Both sides are wrapped in commas so only whole codes match. With strIndustryCode
				// "11,23", code 1 searches for ",1," in ",11,23," and gets -1, while code 11
				// matches at 0.
				int index = ("," + strIndustryCode + ",").indexOf("," + info.getCode() + ",");
				if (index >= 0) {
					info.setCheck(true);
					selCount++;
				} else {
					info.setCheck(false);
				}
			}
		}

		mAdapter = new IndustryAdapter(getMActivity(), 0, list);
		mListView.setAdapter(mAdapter);
	}

	private void getIndustry() {
		progressShow(getFragmentTag());

		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("parentCode", String.valueOf(0));
		RequestUtil.postRequest(this, "http://mobile.account-service.example/app/common/getIndustrys", map,
				getFragmentTag(), lisIndustry);
	}

	private RequestUtil.OnResponseListener lisIndustry = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<IndustryInfo>> token = new TypeToken<List<IndustryInfo>>() {
			};
			// The parsed list replaces the field, so it outlives later view rebuilds and initViews
			// will not fetch again.
			list = info.fromJson(info.getJson(), token);

			setAdapter();
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			
		}

	};

	@Override
	public void onStart() {
		super.onStart();

		if (isRefresh) {
			setAdapter();
			isRefresh = false;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_listview;
	}

	@SuppressLint("ViewHolder")
	private class IndustryAdapter extends ArrayAdapter<IndustryInfo> {

		private LayoutInflater mInflater = null;

		public IndustryAdapter(Context context, int resource,
				List<IndustryInfo> objects) {
			super(context, resource, objects);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, ignoring convertView, so each row gets its
			// own listener bound to its own item.
			View view = mInflater.inflate(R.layout.item_checkbox, parent, false);
			final CheckBox cb = (CheckBox) view.findViewById(R.id.cb_item);
			final IndustryInfo info = getItem(position);
			cb.setText(info.getName());
			cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The CheckBox has already toggled when onClick runs. If that made a seventh
					// check while six are counted, the box is unchecked again and the item is left
					// unchanged.
					if (cb.isChecked()) {
						if (selCount == 6) {
							HeliUtil.setToast(R.string.industry_max);
							cb.setChecked(false);
							return;
						}
					}

					// The item's flag, not the box, decides the direction of the toggle, and
					// selCount moves with it.
					if (info.isCheck()) {
						info.setCheck(false);
						selCount--;
					} else {
						info.setCheck(true);
						selCount++;
					}
				}

			});

			// The box state is set from the item after the listener is attached, so a rebuilt row
			// shows what was checked before.
			if (info.isCheck()) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}

			return view;
		}
	}
}
