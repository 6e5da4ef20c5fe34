/*
 * Shows a list of duties read from two parallel string arrays. When one is tapped, the screen
 * closes and the chosen label and value are posted on the RxBus in a RegisterEvent built with 3.
 * initViews loads both arrays before setAdapter binds the labels to the list, so a list position
 * indexes both arrays.
 */
package com.belvodex.syh.ui.fragment.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;

/**
 * 职位选择;
 */
public class DutyFragment extends BaseFragment {

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.list)
	ListView mListView;

	private DutyAdapter mAdapter = null;

	private String[] zuDutyText = null;
	private String[] zuDutyValue = null;

	public static DutyFragment newInstance() {
		DutyFragment fragment = new DutyFragment();
		return fragment;
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.register_title_duty);
		zuDutyText = getResources().getStringArray(R.array.duty_text);
		zuDutyValue = getResources().getStringArray(R.array.duty_value);

		setAdapter();
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	/**
	 * The tapped position indexes both arrays, so duty_text and duty_value must list their entries
	 * in the same order and with the same length.
	 */
	@OnItemClick(R.id.list)
	void itemClick(int position) {
		back();

		RegisterEvent event = new RegisterEvent(3);
		event.setDutyText(zuDutyText[position]);
		event.setDutyValue(zuDutyValue[position]);
		RxBusHelper.getInstance().post(event);
	}

	private void setAdapter() {
		mAdapter = new DutyAdapter(zuDutyText);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_listview;
	}

	private class DutyAdapter extends ArrayAdapter<String> {

		public DutyAdapter(String[] objects) {
			super(getMActivity(), R.layout.item_textview, objects);
		}

		/**
		 * After ArrayAdapter has inflated or reused the row, its tv text is set again from the
		 * label array by position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			TextView text = (TextView) view.findViewById(R.id.tv);
			text.setText(zuDutyText[position]);

			return view;
		}
	}
}
