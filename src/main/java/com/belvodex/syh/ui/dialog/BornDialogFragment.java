/*
 * A birth-year picker whose wheel lists every year from 1900 up to the year before the current
 * one. It opens on the year passed in, or on 1975 when that year is empty, and when OK is pressed
 * it posts a RegisterEvent carrying the chosen year on the RxBus. The calls run in order:
 * newInstance stores the bundle, getIntentExtra reads selYear from it, initViews wires the
 * buttons, and onStart fills the list, attaches the adapter and selects the year. When a fling
 * ends, selYear is updated and the adapter's highlight is refreshed.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.BornYearAdapter;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.DateUtil;
import com.belvodex.syh.view.wheelview.TosGallery;
import com.belvodex.syh.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BornDialogFragment extends BaseDialogFragment {
	private static BornDialogFragment mBornDialogFragment = null;
	private Button btnCancel, btnOk;
	private WheelView mYearWheel;

	private BornYearAdapter adapter;
	private List<String> listYears = new ArrayList<>();
	private String selYear = "";

	/**
	 * This year is used when the bundle holds no year or an empty one.
	 */
	private String defSel = "1975";
	private int startYear = 1900;

	public BornDialogFragment() {

	}

	/**
	 * Every call returns the same static instance while it exists and replaces its bundle with the new year.
	 */
	public static BornDialogFragment newInstance(String year) {
		if (mBornDialogFragment == null) {
			mBornDialogFragment = new BornDialogFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putString("year", year);

		mBornDialogFragment.setBundle(bundle);

		return mBornDialogFragment;
	}

	@Override
	public void getIntentExtra() {
		selYear = getBundle().getString("year");
		// TextUtils.isEmpty is true for both null and "", so either case falls back to defSel.
		if (TextUtils.isEmpty(selYear)) {
			selYear = defSel;
		}


	}

	@Override
	protected void initViews(View v) {
		btnCancel = (Button) v.findViewById(R.id.btn_cancel);
		btnOk = (Button) v.findViewById(R.id.btn_ok);
		mYearWheel = (WheelView) v.findViewById(R.id.wheel_year);

		mYearWheel.setOnEndFlingListener(mListener);
		btnCancel.setOnClickListener(new clickListener());
		btnOk.setOnClickListener(new clickListener());
	}

	@Override
	public void onStart() {
		super.onStart();
		// The list must be filled before the adapter is built from it.
		initCalendarData();
		adapter = new BornYearAdapter(getMActivity(), listYears, selYear);
		mYearWheel.setAdapter(adapter);
		// indexOf returns -1 when selYear is not in the list, for example "1899".
		mYearWheel.setSelection(listYears.indexOf(selYear));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static field is cleared only while it still points to this object, so a newer
		// instance is not dropped by an older one being destroyed.
		if (mBornDialogFragment == this) {
			mBornDialogFragment = null;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.dialog_born;
	}

	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_cancel:
					dismissAllowingStateLoss();
					break;
				case R.id.btn_ok:
					// The dialog is dismissed first, and then a type 1 event carrying the selected
					// year is posted.
					dismissAllowingStateLoss();

					RegisterEvent event = new RegisterEvent(1);
					event.setBorn(selYear);
					RxBusHelper.getInstance().post(event);
					break;
			}

		}
	}

	private void initCalendarData() {
		int endYear = DateUtil.getYear();
		// onStart can run more than once, and this guard keeps the years from being added twice.
		if (listYears.isEmpty()) {
			// The end year is excluded: for a current year Y the entries run from 1900 to Y−1,
			// which is Y−1900 of them.
			for (int i = startYear; i < endYear; i++) {
				listYears.add(String.valueOf(i));
			}
		}

	}

	private void setYear(String builder) {

		// The adapter is refreshed only when the year actually changes.
		if (!builder.equals(selYear)) {
			selYear = builder;
			adapter.update(selYear);
		}
	}


	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
		@Override
		public void onEndFling(TosGallery tosGallery) {
			// The wheel's position indexes listYears directly, because the adapter was built from
			// the same list.
			int pos = tosGallery.getSelectedItemPosition();
			String year = listYears.get(pos);
			setYear(year);
		}
	};

}
